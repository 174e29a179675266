/*
 * Holds three nullable strings for a feed (a badge image URL, a mobile link and a PC link) and
 * makes them Parcelable. writeToParcel and the Parcel constructor move the same three strings in
 * the same order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class FeedRepresentation(
    val feedBadgeImageUrl: String?,
    val mobileLinkUrl: String?,
    val pcLinkUrl: String?
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them. All three are strings, so
     * swapping two would not fail but would silently mix up the URLs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feedBadgeImageUrl)
        parcel.writeString(mobileLinkUrl)
        parcel.writeString(pcLinkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcel machinery looks for an object named CREATOR when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<FeedRepresentation> {
        override fun createFromParcel(parcel: Parcel): FeedRepresentation {
            return FeedRepresentation(parcel)
        }

        override fun newArray(size: Int): Array<FeedRepresentation?> {
            return arrayOfNulls(size)
        }
    }
}
