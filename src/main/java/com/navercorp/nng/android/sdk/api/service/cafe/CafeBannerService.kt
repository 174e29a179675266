/*
 * Declares the cafe banner request, a GET keyed by puuid and cafeId that yields an ApiCall of
 * BannerResponse. The companion pairs HTTPS with the cafe API host for building the client.
 */
package com.navercorp.nng.android.sdk.api.service.cafe

import sdk.core.api.network.http.retrofit.ApiCall
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

import kotlin.jvm.JvmField

import retrofit2.http.GET
import retrofit2.http.Query

interface CafeBannerService {
    @GET("/glink/glink_open/v2/banners")
    fun getBanners(
        @Query("puuid") puuid: String,
        @Query("cafeId") cafeId: String
    ): ApiCall<BannerResponse>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.CAFE_API
    }
}
