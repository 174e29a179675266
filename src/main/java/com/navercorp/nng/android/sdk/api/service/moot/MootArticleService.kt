/*
 * Declares a WEBVIEW-tagged endpoint that turns a moot post id and community number into an
 * ArticleUrl. The companion supplies HTTPS and the moot API host.
 */
package com.navercorp.nng.android.sdk.api.service.moot

import sdk.core.api.network.http.retrofit.ArticleUrl
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW

import kotlin.jvm.JvmField

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MootArticleService {
    /**
     * articleId 7 with communityNo "5" gives /posts/7?communityNo=5, so the id goes in the path
     * and the community goes in the query.
     */
    @WEBVIEW(Host.MOOT_API)
    @GET("/posts/{articleId}")
    fun getArticleUrl(
        @Path("articleId") articleId: Long,
        @Query("communityNo") communityNo: String
    ): ArticleUrl

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.MOOT_API
    }
}
