/*
 * Parcelable holder for a lounge's square logo URL and its two names. All three are nullable
 * strings, written and read in one fixed order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class Lounge(
        val logoImageSquareUrl: String?,
        val loungeEnglishName: String?,
        val loungeName: String?
) : Parcelable {
    /**
     * Named arguments show which value goes to which field, but the values are still taken in
     * parcel order: logo URL, English name, then name. This is the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
            logoImageSquareUrl = parcel.readString(),
            loungeEnglishName = parcel.readString(),
            loungeName = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logoImageSquareUrl)
        parcel.writeString(loungeEnglishName)
        parcel.writeString(loungeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds Lounge instances through this CREATOR. newArray only allocates an array of
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<Lounge> {
        override fun createFromParcel(parcel: Parcel): Lounge {
            return Lounge(parcel)
        }

        override fun newArray(size: Int): Array<Lounge?> {
            return arrayOfNulls(size)
        }
    }
}
