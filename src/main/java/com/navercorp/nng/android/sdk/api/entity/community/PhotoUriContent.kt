/*
 * Wraps a single photo Uri as Content. It is written to a Parcel as its string form and parsed
 * back on read.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PhotoUriContent (
    var photoUri: Uri?
): Content() {
    /**
     * Rebuilds the Uri with Uri.parse from the string that writeToParcel stored.
     */
    constructor(parcel: Parcel) : this(
        photoUri = Uri.parse(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the string form is written, so the receiving side gets a newly parsed Uri rather
        // than the parcelled object.
        parcel.writeString(photoUri.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoUriContent> {
        override fun createFromParcel(parcel: Parcel): PhotoUriContent {
            return PhotoUriContent(parcel)
        }

        override fun newArray(size: Int): Array<PhotoUriContent?> {
            return arrayOfNulls(size)
        }
    }
}
