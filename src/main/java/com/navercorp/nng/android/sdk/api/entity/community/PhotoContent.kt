/*
 * Describes one image as Content: nullable metadata, name, URL and type, passed through a Parcel
 * with metadata nested as a Parcelable. needUpload looks only at the URL's scheme to decide
 * whether the image still has to be sent.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import sdk.core.api.network.http.retrofit.Scheme
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PhotoContent(
        var metadata: MetaData?,
        var imageName: String?,
        var imageUrl: String?,
        var imageType: String?
) : Content() {

    /**
     * readParcelable needs MetaData's class loader to recreate the nested object. It is read first
     * because writeToParcel writes it first.
     */
    constructor(parcel: Parcel) : this(
            metadata = parcel.readParcelable(MetaData::class.java.classLoader),
            imageName = parcel.readString(),
            imageUrl = parcel.readString(),
            imageType = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(metadata, flags)
        parcel.writeString(imageName)
        parcel.writeString(imageUrl)
        parcel.writeString(imageType)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Images with an http(s) scheme are already remote; no scheme means nothing to upload.
    fun needUpload(): Boolean {
        val uri = Uri.parse(imageUrl)
        val scheme = uri.scheme?.toLowerCase() ?: return false

        return !(scheme == Scheme.HTTP.name.toLowerCase() || scheme == Scheme.HTTPS.name.toLowerCase())
    }

    companion object CREATOR : Parcelable.Creator<PhotoContent> {
        override fun createFromParcel(parcel: Parcel): PhotoContent {
            return PhotoContent(parcel)
        }

        override fun newArray(size: Int): Array<PhotoContent?> {
            return arrayOfNulls(size)
        }
    }
}
