/*
 * Declares one parameterless GET on the NNG API host over HTTPS whose response body decodes as a
 * String, under a profile path ending in getMyUserId.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import sdk.core.api.network.http.retrofit.ApiCall
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host

import kotlin.jvm.JvmField

import retrofit2.http.GET

interface NNGProfileService {
    @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/profile/getMyUserId")
    fun getUserId(): ApiCall<String>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.NNG_API
    }
}
