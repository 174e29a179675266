/*
 * BuffCount holds three integer counts, buffCount, nerfCount and vote, and it can be passed
 * through an Android Parcel.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class BuffCount(
    val buffCount: Int,
    val nerfCount: Int,
    val vote: Int
) : Parcelable {
    /**
     * The three ints are read in the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(buffCount)
        parcel.writeInt(nerfCount)
        parcel.writeInt(vote)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuffCount> {
        override fun createFromParcel(parcel: Parcel): BuffCount {
            return BuffCount(parcel)
        }

        override fun newArray(size: Int): Array<BuffCount?> {
            return arrayOfNulls(size)
        }
    }
}
