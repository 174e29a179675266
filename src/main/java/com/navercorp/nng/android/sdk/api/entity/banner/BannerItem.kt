/*
 * Carries one banner's title, image, size and landing data as parsed by Gson, where feedId is read
 * from either a feedId or an articleId key.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

import com.google.gson.annotations.SerializedName

data class BannerItem(
    val title: String?,
    val imageUrl: String?,
    val imageWidth: Int,
    val imageHeight: Int,
    @SerializedName("landingType") private val _landingType: String?,
    @SerializedName(value = "feedId", alternate = ["articleId"]) val feedId: Long,
    val url: String?,
    val quickMenuId: Int,
    val aosScheme: String?,
    val iosScheme: String?
) {
    /**
     * Recomputed on each read by comparing the raw landingType string with each TypeLanding name;
     * a null value or any mismatch, such as lowercase menu, yields FEED.
     */
    val landing: BannerGroup.TypeLanding
        get() {
            BannerGroup.TypeLanding.values().forEach {
                if (it.name == _landingType) {
                    return it
                }
            }
            return BannerGroup.TypeLanding.FEED
        }
}
