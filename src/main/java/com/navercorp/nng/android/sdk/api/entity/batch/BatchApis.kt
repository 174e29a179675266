/*
 * Collects ApiCall objects in the order they are added and builds two views of them, a JSON array
 * payload and a string key, by passing each call through getBatchUrl.
 */
package com.navercorp.nng.android.sdk.api.entity.batch

import sdk.core.api.network.http.retrofit.ApiCall
import com.google.gson.JsonArray

class BatchApis {
    private val apiCalls: MutableList<ApiCall<*>>

    private fun getBatchUrl(apicall: ApiCall<*>): String? {
        return null
    }

    fun getApiCalls(): List<ApiCall<*>> = apiCalls

    fun addApiCall(apiCall: ApiCall<*>) {
        apiCalls.add(apiCall)
    }

    fun getBatchPayload(): JsonArray {
        val batchPayload = JsonArray()

        val size = apiCalls.size
        for (i in 0 until size) {
            batchPayload.add(getBatchUrl(apiCalls[i]))
        }

        return batchPayload
    }

    fun getBatchPreloadKey(): String {
        val stringBuffer = StringBuffer()

        val size = apiCalls.size
        for (i in 0 until size) {
            // Every entry, the last included, is followed by "&&", so one call gives "x&&" and an
            // empty list gives "".
            stringBuffer.append(getBatchUrl(apiCalls[i])).append("&&")
        }

        return stringBuffer.toString()
    }

    fun isEmpty(): Boolean {
        return apiCalls.isEmpty()
    }

    init {
        apiCalls = ArrayList()
    }
}
