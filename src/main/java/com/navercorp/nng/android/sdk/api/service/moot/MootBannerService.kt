/*
 * Declares the moot banner request for a lounge inside a community, returning an ApiCall of
 * BannerResponse. The companion pairs HTTPS with the moot API host.
 */
package com.navercorp.nng.android.sdk.api.service.moot

import sdk.core.api.network.http.retrofit.ApiCall
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

import kotlin.jvm.JvmField

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MootBannerService {
    /**
     * loungeNo fills the path and communityNo the query, so loungeNo 3 with communityNo "9" gives
     * /plugHomes/3/banners?communityNo=9.
     */
    @GET("/plugHomes/{loungeNo}/banners")
    fun getBanners(
        @Path("loungeNo") loungeNo: Int,
        @Query("communityNo") communityNo: String
    ): ApiCall<BannerResponse>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.MOOT_API
    }
}
