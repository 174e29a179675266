/*
 * Bookmark holds whether an item is bookmarked and an optional bookmark date, and it can be passed
 * through an Android Parcel.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class Bookmark(
    val bookmarked: Boolean,
    val bookmarkedDate: String?
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them, and any nonzero byte reads back
     * as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel writes a byte here, so true becomes 1 and false becomes 0.
        parcel.writeByte(if (bookmarked) 1 else 0)
        parcel.writeString(bookmarkedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bookmark> {
        override fun createFromParcel(parcel: Parcel): Bookmark {
            return Bookmark(parcel)
        }

        override fun newArray(size: Int): Array<Bookmark?> {
            return arrayOfNulls(size)
        }
    }
}
