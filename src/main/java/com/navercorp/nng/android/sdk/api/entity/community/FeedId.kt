/*
 * Holds a single feed identifier as a Long with value equality.
 */
package com.navercorp.nng.android.sdk.api.entity.community

data class FeedId(
    val feedId: Long,
)
