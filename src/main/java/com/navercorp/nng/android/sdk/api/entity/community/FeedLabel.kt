/*
 * Immutable value grouping a feed label's id, name and CSS code.
 */
package com.navercorp.nng.android.sdk.api.entity.community

data class FeedLabel (
    val labelCssCode: String,
    val labelId: Int,
    val labelName: String
)
