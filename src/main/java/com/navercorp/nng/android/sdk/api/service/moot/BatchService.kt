/*
 * Posts a JSON array of preload entries to /batch on the moot API host over HTTPS and gets back an
 * untyped list.
 */
package com.navercorp.nng.android.sdk.api.service.moot

import sdk.core.api.network.http.retrofit.Scheme

import com.google.gson.JsonArray
import com.navercorp.nng.android.sdk.api.Host

import kotlin.jvm.JvmField

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BatchService {
    /**
     * Returns a plain Retrofit Call rather than ApiCall, so the list elements are not bound to any
     * entity type.
     */
    @POST("/batch")
    fun getBanners(@Body preload: JsonArray): Call<List<Any>>

    companion object {
        // @JvmField turns scheme and host into static fields of the interface, readable from Java
        // without a getter.
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.MOOT_API
    }
}
