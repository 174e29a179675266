/*
 * FeedContainer pairs an optional FeedLabel with an optional FeedList response.
 */
package com.navercorp.nng.android.sdk.api.entity.community

data class FeedContainer(
    val feedLabel: FeedLabel?,
    val feedListResponse: FeedList?
)
