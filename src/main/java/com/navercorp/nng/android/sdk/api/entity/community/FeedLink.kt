/*
 * Parcelable pair of nullable mobile and PC link strings. The Parcel constructor reads mobile then
 * pc, the same order writeToParcel writes them.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class FeedLink(
    val mobile: String?,
    val pc: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    /**
     * Combines both strings with multiplier 31, with nulls counting as 0, consistent with equality
     * on the two fields.
     */
    override fun hashCode(): Int {
        var result = mobile?.hashCode() ?: 0
        result = 31 * result + (pc?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
        parcel.writeString(pc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedLink> {
        override fun createFromParcel(parcel: Parcel): FeedLink {
            return FeedLink(parcel)
        }

        override fun newArray(size: Int): Array<FeedLink?> {
            return arrayOfNulls(size)
        }
    }
}
