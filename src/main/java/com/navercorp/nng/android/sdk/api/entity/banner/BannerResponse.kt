/*
 * Describes a banner screen by its orientation, its template and its ordered banner groups. Gson
 * can fill it field by field. The nested cafe deserializer instead reads a different JSON shape,
 * turning a numeric layout code into a layout and template pair and then packing the mains and
 * banners arrays into BannerGroups as that template dictates.
 */
package com.navercorp.nng.android.sdk.api.entity.banner

import nngsdk.shared.core.platform.lib.api.annotation.DefaultEnumValue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.settings.GsonSingleton
import java.lang.reflect.Type

data class BannerResponse(
    val layoutType: TypeLayout,
    val templateType: TypeTemplate,
    @SerializedName("banners") private var _bannerGroups: List<BannerGroup>?
) {

    enum class TypeLayout(val code: Int, val jackpotStr: String) {
        @DefaultEnumValue @SerializedName("LANDSCAPE") LANDSCAPE(0, "landscape"),
        @SerializedName("PORTRAIT") PORTRAIT(1, "portrait")
    }

    enum class TypeTemplate(val code: Int, val jackpotStr: String) {
        @DefaultEnumValue @SerializedName("SINGLE") SINGLE(0, "SINGLE"),
        @SerializedName("DUAL") DUAL(1, "DUAL"),
        @SerializedName("LIST") LIST(2, "LIST")
    }

    /**
     * Follows the same rule as BannerGroup.bannerItems: a null list becomes a stored empty list on
     * first read.
     */
    val bannerGroups
        get() = _bannerGroups ?: synchronized(this) { ArrayList<BannerGroup>().also { _bannerGroups = it } }

    /**
     * Reads an object with a numeric layout field and optional mains and banners arrays. Item
     * arrays are parsed with GsonSingleton.gson rather than the passed context, so that instance's
     * configuration governs BannerItem parsing.
     */
    class BannerResponseCafeDeserializer : JsonDeserializer<BannerResponse> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): BannerResponse? =
            // layout, mains, banners 필드를 각각 읽어 변환
            json!!.asJsonObject.run {
                // This single code decides both the layout orientation and the template in the
                // when below.
                val layoutCode = get("layout").asInt

                // A missing key and an explicit JSON null both give null, and a null list adds no
                // group later; banners is read the same way.
                val mains: List<BannerItem>? = if (has("mains")) {
                    if (get("mains").isJsonNull)
                        null
                    else
                        GsonSingleton.gson.fromJson(get("mains"), object : TypeToken<MutableList<BannerItem>>() {}.type)
                } else null

                val banners: List<BannerItem>? = if (has("banners")) {
                    if (get("banners").isJsonNull)
                        null
                    else
                        GsonSingleton.gson.fromJson(this["banners"], object : TypeToken<MutableList<BannerItem>>() {}.type)
                } else null

                val layoutType: TypeLayout
                val templateType: TypeTemplate

                // Codes 1 and 2 mean landscape single and landscape dual, while 101, 102 and 103
                // mean portrait single, dual and list. Each branch assigns both vals exactly once,
                // as Kotlin requires before they are read.
                when (layoutCode) {
                    1 -> {
                        layoutType = TypeLayout.LANDSCAPE
                        templateType = TypeTemplate.SINGLE
                    }

                    2 -> {
                        layoutType = TypeLayout.LANDSCAPE
                        templateType = TypeTemplate.DUAL
                    }

                    101 -> {
                        layoutType = TypeLayout.PORTRAIT
                        templateType = TypeTemplate.SINGLE
                    }

                    102 -> {
                        layoutType = TypeLayout.PORTRAIT
                        templateType = TypeTemplate.DUAL
                    }

                    103 -> {
                        layoutType = TypeLayout.PORTRAIT
                        templateType = TypeTemplate.LIST
                    }

                    else -> {
                        // Any other code, for example 0 or 3, falls back to landscape single.
                        layoutType = TypeLayout.LANDSCAPE
                        templateType = TypeTemplate.SINGLE
                    }
                }

                val bannerGroups: MutableList<BannerGroup> = ArrayList()
                // The template chooses which arrays are used: SINGLE reads only mains, LIST reads
                // only banners, and DUAL reads both with the main group first. Code 102 with 1
                // main and 3 banners gives IMAGE_DUAL_MAIN with 1 item and then IMAGE_DUAL_SUB
                // with 3 items, while code 1 with only banners gives no groups.
                when (templateType) {
                    TypeTemplate.SINGLE -> {
                        if (mains != null) {
                            val bannerGroup = BannerGroup(
                                BannerGroup.TypeBanner.IMAGE_SINGLE,
                                mains,
                            )
                            bannerGroups.add(bannerGroup)
                        }
                    }

                    TypeTemplate.DUAL -> {
                        if (mains != null) {
                            val bannerGroup = BannerGroup(BannerGroup.TypeBanner.IMAGE_DUAL_MAIN, mains)
                            bannerGroups.add(bannerGroup)
                        }
                        if (banners != null) {
                            val bannerGroup = BannerGroup(BannerGroup.TypeBanner.IMAGE_DUAL_SUB, banners)
                            bannerGroups.add(bannerGroup)
                        }
                    }

                    TypeTemplate.LIST -> {
                        if (banners != null) {
                            val bannerGroup = BannerGroup(
                                BannerGroup.TypeBanner.IMAGE_LIST,
                                banners,
                            )
                            bannerGroups.add(bannerGroup)
                        }
                    }
                }
                // The group list passed here is never null, though it can be empty.
                BannerResponse(
                    layoutType,
                    templateType,
                    bannerGroups
                )
            }
    }
}
