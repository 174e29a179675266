/*
 * Holds one set of banner items together with the way that set is displayed. Gson fills it from a
 * JSON object whose items sit under list, or BannerResponseCafeDeserializer builds it directly.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

import nngsdk.shared.core.platform.lib.api.annotation.DefaultEnumValue
import com.google.gson.annotations.SerializedName

data class BannerGroup(
    val bannerType: TypeBanner,
    @SerializedName("list") private var _bannerItems: List<BannerItem>?
) {

    enum class TypeBanner(val code: Int) {

        /**
         * 단일 이미지 뷰
         */
        @DefaultEnumValue @SerializedName("IMAGE_SINGLE") IMAGE_SINGLE(1),

        /**
         * 단일 배너 공지 뷰
         */
        @SerializedName("NOTICE_SINGLE") NOTICE_SINGLE(2),

        /**
         * 이중 이미지 중 메인 뷰
         */
        @SerializedName("IMAGE_DUAL_MAIN") IMAGE_DUAL_MAIN(11),

        /**
         * 이중 이미지 중 서브 뷰
         */
        @SerializedName("IMAGE_DUAL_SUB") IMAGE_DUAL_SUB(12),

        /**
         * 리스트 이미지 뷰
         */
        @SerializedName("IMAGE_LIST") IMAGE_LIST(21),
    }

    /**
     * BannerItem.landing picks one of these by exact, case-sensitive name.
     */
    enum class TypeLanding {
        @DefaultEnumValue @SerializedName("FEED") FEED,
        @SerializedName("MENU") MENU,
        @SerializedName("SCHEME") SCHEME
    }

    /**
     * A null or absent list is replaced on first read by a new empty ArrayList, which is created
     * under a lock on this instance and stored, so the getter never returns null.
     */
    val bannerItems get() = _bannerItems ?: synchronized(this) { ArrayList<BannerItem>().also { _bannerItems = it } }
}
