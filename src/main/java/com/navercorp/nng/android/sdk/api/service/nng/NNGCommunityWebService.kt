/*
 * Declares a WEBVIEW-tagged endpoint on the NNG web host that turns a lounge id and feed id into
 * an ArticleUrl. The companion holds HTTPS and that host.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import sdk.core.api.network.http.retrofit.ArticleUrl
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.service.annotation.WEBVIEW

import kotlin.jvm.JvmField

import retrofit2.http.GET
import retrofit2.http.Path

interface NNGCommunityWebService {
    /**
     * Both values go in the path, so loungeId "x" and feedId 5 give /inapp_lounge/x/now/5.
     */
    @WEBVIEW(Host.NNG_WEB)
    @GET("/inapp_lounge/{loungeId}/now/{feedId}")
    fun getArticleUrl(
        @Path("loungeId") loungeId: String,
        @Path("feedId") feedId: Long
    ): ArticleUrl

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.NNG_WEB
    }
}
