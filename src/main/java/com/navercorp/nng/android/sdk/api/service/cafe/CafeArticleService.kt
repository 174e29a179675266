/*
 * Declares a Retrofit endpoint that turns a cafe article id, puuid and cafeId into an ArticleUrl.
 * It is tagged WEBVIEW with the cafe API host, and the companion supplies HTTPS and that same
 * host.
 */
package com.navercorp.nng.android.sdk.api.service.cafe

import sdk.core.api.network.http.retrofit.ArticleUrl
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW

import kotlin.jvm.JvmField

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CafeArticleService {
    /**
     * articleId 42, puuid "a" and cafeId "b" give
     * /glink/glink_open/v2/articles/42?puuid=a&cafeId=b; the leading slash resolves against the
     * host root.
     */
    @WEBVIEW(Host.CAFE_API)
    @GET("/glink/glink_open/v2/articles/{articleId}")
    fun getArticleUrl(
        @Path("articleId") articleId: Long,
        @Query("puuid") puuid: String,
        @Query("cafeId") cafeId: String
    ): ArticleUrl

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.CAFE_API
    }
}
