/*
 * Carries a page of feeds: count, offset, total and a nullable list.
 */
package com.navercorp.nng.android.sdk.api.entity.community

data class FeedList(
        val count: Int,
        val now: List<Feed>?,
        val offset: Int,
        val totalCount: Int
)
