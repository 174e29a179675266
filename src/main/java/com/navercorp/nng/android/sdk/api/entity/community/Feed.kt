/*
 * Feed combines a feed entry's nested parts, such as bookmark, buff and comment counts, link,
 * label, lounge and user, with a float score. To pass through a Parcel, it writes each nested
 * object as a parcelable and reads it back with that class's own class loader.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class Feed(
    val bookmark: Bookmark?,
    val buff: BuffCount?,
    val comment: CommentCount?,
    val feed: FeedDetail?,
    val feedLink: FeedLink?,
    val feedRepresentation: FeedRepresentation?,
    val label: Label?,
    val lounge: Lounge?,
    val score: Float,
    val user: UserSimple?
) : Parcelable {
    /**
     * Each nullable part is read with its own class's loader, and the read order must match
     * writeToParcel exactly, with the float score ninth and before user.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Bookmark::class.java.classLoader),
        parcel.readParcelable(BuffCount::class.java.classLoader),
        parcel.readParcelable(CommentCount::class.java.classLoader),
        parcel.readParcelable(FeedDetail::class.java.classLoader),
        parcel.readParcelable(FeedLink::class.java.classLoader),
        parcel.readParcelable(FeedRepresentation::class.java.classLoader),
        parcel.readParcelable(Label::class.java.classLoader),
        parcel.readParcelable(Lounge::class.java.classLoader),
        parcel.readFloat(),
        parcel.readParcelable(UserSimple::class.java.classLoader)
    ) {
    }

    /**
     * writeParcelable takes a null part, so each nullable field can be written as it is.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bookmark, flags)
        parcel.writeParcelable(buff, flags)
        parcel.writeParcelable(comment, flags)
        parcel.writeParcelable(feed, flags)
        parcel.writeParcelable(feedLink, flags)
        parcel.writeParcelable(feedRepresentation, flags)
        parcel.writeParcelable(label, flags)
        parcel.writeParcelable(lounge, flags)
        // The score sits between the parcelables, so moving it here or in the reading constructor
        // shifts every field after it.
        parcel.writeFloat(score)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feed> {
        override fun createFromParcel(parcel: Parcel): Feed {
            return Feed(parcel)
        }

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }
}
