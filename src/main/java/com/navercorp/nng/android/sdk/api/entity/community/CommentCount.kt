/*
 * CommentCount holds four integer counts for comments (commentCount, exposeCount, replyCount and
 * totalCount) and it can be passed through an Android Parcel.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class CommentCount(
    val commentCount: Int,
    val exposeCount: Int,
    val replyCount: Int,
    val totalCount: Int
) : Parcelable {
    /**
     * The four ints have no names in the parcel, so they must be read in exactly the order
     * writeToParcel writes them or the values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentCount)
        parcel.writeInt(exposeCount)
        parcel.writeInt(replyCount)
        parcel.writeInt(totalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentCount> {
        override fun createFromParcel(parcel: Parcel): CommentCount {
            return CommentCount(parcel)
        }

        override fun newArray(size: Int): Array<CommentCount?> {
            return arrayOfNulls(size)
        }
    }
}
