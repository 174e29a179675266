/*
 * Makes a label's CSS code, numeric id and name Parcelable. The Parcel constructor reads back
 * exactly what writeToParcel writes.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class Label(
    val labelCssCode: String?,
    val labelId: Int,
    val labelName: String?
): Parcelable{
    /**
     * The order must match writeToParcel: string, int, then string. Any mismatch would misalign
     * every later read from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(labelCssCode)
        parcel.writeInt(labelId)
        parcel.writeString(labelName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * newArray returns an array of nulls for the framework to fill in.
     */
    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(parcel)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
