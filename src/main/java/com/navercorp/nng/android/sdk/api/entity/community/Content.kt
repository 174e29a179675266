package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/** One part of a feed's body; its kind is FeedContent.contentType. */
abstract class Content : Parcelable {
    /**
     * Each part writes only its own fields, and the parcel holds no tag for the kind, so the
     * reader must already know the class.
     */
    abstract override fun writeToParcel(parcel: Parcel, flags: Int)

    override fun describeContents(): Int = 0
}

/** A video part; imageUrl is its still. */
class VideoContent(var imageUrl: String?) : Content() {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(imageUrl)

    /**
     * Android finds a creator through the static field CREATOR, which naming the companion so
     * provides. It reads back in the order written.
     */
    companion object CREATOR : Parcelable.Creator<VideoContent> {
        override fun createFromParcel(parcel: Parcel) = VideoContent(parcel.readString())
        override fun newArray(size: Int): Array<VideoContent?> = arrayOfNulls(size)
    }
}

/** A link preview part; imageUrl is its picture. */
class SnipetContent(var imageUrl: String?) : Content() {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(imageUrl)

    companion object CREATOR : Parcelable.Creator<SnipetContent> {
        override fun createFromParcel(parcel: Parcel) = SnipetContent(parcel.readString())
        override fun newArray(size: Int): Array<SnipetContent?> = arrayOfNulls(size)
    }
}
