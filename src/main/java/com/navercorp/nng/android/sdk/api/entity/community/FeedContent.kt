/*
 * Parcelable data holder for one feed entry: an optional nested Content, a type string and an
 * integer id. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

data class FeedContent(
    var content: Content?,
    var contentType: String?,
    var feedContentId: Int
) : Parcelable {
    /**
     * Reads content, contentType, then feedContentId, mirroring writeToParcel; reordering either
     * side misaligns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Content::class.java.classLoader),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * Null fields contribute 0; for example, both null with id 5 gives 5.
     */
    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + feedContentId
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(content, flags)
        parcel.writeString(contentType)
        parcel.writeInt(feedContentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedContent> {
        override fun createFromParcel(parcel: Parcel): FeedContent {
            return FeedContent(parcel)
        }

        override fun newArray(size: Int): Array<FeedContent?> {
            return arrayOfNulls(size)
        }
    }
}
