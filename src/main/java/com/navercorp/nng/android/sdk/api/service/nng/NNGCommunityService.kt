/*
 * Declares community requests on the NNG API host over HTTPS: paging a quick menu's feed,
 * resolving a temporary feed id to a FeedId, checking writability, and posting a FeedDetail to a
 * lounge. Lounge and feed ids travel as path segments, loungeId and offset as queries, and each
 * annotated call returns an ApiCall.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import sdk.core.api.network.http.retrofit.ApiCall
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.community.FeedContainer
import com.navercorp.nng.android.sdk.api.entity.community.FeedDetail
import com.navercorp.nng.android.sdk.api.entity.community.FeedId

import kotlin.jvm.JvmField

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Service for community API request.
 */
interface NNGCommunityService {
    /**
     * offset pages the feed, so quickMenuId 2, loungeId "x" and offset 20 request
     * …/quickMenu/2/now?loungeId=x&offset=20.
     */
    @GET("/nng_main_sdk/nng_main_sdk/sdk/quickMenu/{quickMenuId}/now")
    fun getArticles(
        @Path("quickMenuId") quickMenuId: Int,
        @Query("loungeId") loungeId: String,
        @Query("offset") offset: Int
    ): ApiCall<FeedContainer>

    fun getArticlesList()

    /**
     * Both ids are path segments, and the result is the FeedId matching tempFeedId within that
     * lounge.
     */
    @GET("/nng_main_sdk/nng_main_sdk/nng_main/v1/community/lounge/{loungeId}/tempFeed/{tempFeedId}/feedId")
    fun getFeedId(
        @Path("loungeId") loungeId: String,
        @Path("tempFeedId") tempFeedId: Long
    ): ApiCall<FeedId>

    @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/community/lounge/{loungeId}/now")
    fun getWritableCategory(@Path("loungeId") loungeId: String): ApiCall<Boolean>

    fun getCaptureEnable()

    /**
     * FeedDetail is sent as the request body through the configured converter; with Void, no
     * response payload is decoded.
     */
    @POST("/nng_main_sdk/nng_naver_sdk/nng_main/v1/community/lounge/{loungeId}")
    fun writeFeed(
        @Path("loungeId") loungeId: String,
        @Body feed: FeedDetail
    ): ApiCall<Void>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.NNG_API
    }
}
