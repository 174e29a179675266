/*
 * Carries an image's width and height as two ints and moves them through a Parcel. PhotoContent
 * nests it as its metadata.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

class MetaData(val imageWidth: Int, val imageHeight: Int) : Parcelable {

    /**
     * Reads width before height, matching writeToParcel. Both are plain ints, so a swap would not
     * fail but would transpose the dimensions.
     */
    constructor(parcel: Parcel) : this(
            imageWidth = parcel.readInt(),
            imageHeight = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            return MetaData(parcel)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }
}
