package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

/** A feed's writer, as the list row shows it. */
data class UserSimple(val nickname: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(nickname)

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the static field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<UserSimple> {
        override fun createFromParcel(parcel: Parcel) = UserSimple(parcel.readString())
        override fun newArray(size: Int): Array<UserSimple?> = arrayOfNulls(size)
    }
}
