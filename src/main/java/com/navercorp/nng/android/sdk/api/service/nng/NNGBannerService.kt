/*
 * Declares two banner requests on the NNG API host over HTTPS, regular banners and downtime
 * banners. Both are keyed only by loungeId and both decode into BannerResponse.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import sdk.core.api.network.http.retrofit.ApiCall
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

import kotlin.jvm.JvmField

import retrofit2.http.GET
import retrofit2.http.Query

interface NNGBannerService {
    @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/banners")
    fun getBanners(@Query("loungeId") loungeId: String): ApiCall<BannerResponse>

    /**
     * Takes the same query and response type as getBanners; only the final path segment differs.
     */
    @GET("/nng_main_sdk/nng_main_sdk/sdk/v1/downtime")
    fun getSorryBanners(@Query("loungeId") loungeId: String): ApiCall<BannerResponse>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.NNG_API
    }
}
