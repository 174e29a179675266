/*
 * Feed post model that can be built empty with defaults, from all 22 values, or from a Parcel, and
 * passed between Android components as a Parcelable. writeToParcel writes fields in the
 * 22-argument constructor's parameter order, and the Parcel constructor reads them back in that
 * same order, so all three must change together. The helper members scan the contents list to pick
 * a thumbnail URL, detect a leading video and count photo and video entries.
 */
package com.navercorp.nng.android.sdk.api.entity.community

import android.os.Parcel
import android.os.Parcelable

class FeedDetail : Parcelable {
    /**
     * Leaves every field at its initializer, for example feedType FEED and status NORMAL.
     */
    constructor()

    /**
     * Passes values positionally to the 22-argument constructor; the reads follow writeToParcel
     * exactly, and pinned is restored as true for any non-zero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createTypedArrayList(FeedContent.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    var feedId: Int = 0
    var menuId: Int = 0
    var gameId: String? = null
    var loungeId: String? = null
    /**
     * These defaults survive only with the no-argument constructor; the other constructors
     * overwrite every field, including with null.
     */
    var feedType: String? = "FEED"
    var allowComment: String? = "Y"
    var labelId: Int = 0
    var labelName: String? = null
    var title: String? = null
    var bodyExposureYN: String? = "N"
    var buff: Int = 0
    var pinned: Boolean = false
    var nerf: Int = 0
    var readOnlyJoinUser: String? = "N"
    var createdDate: String? = null
    var updatedDate: String? = null
    var status: String? = "NORMAL"
    var repImageUrl: String? = null
    var deviceType: String? = "MOBILE"
    var boardType: String? = null
    var contents: List<FeedContent>? = null
    var contentId: String? = null

    constructor(
        allowComment: String?,
        boardType: String?,
        bodyExposureYN: String?,
        buff: Int,
        contentId: String?,
        contents: List<FeedContent>?,
        createdDate: String?,
        deviceType: String?,
        labelId: Int,
        labelName: String?,
        feedId: Int,
        feedType: String?,
        gameId: String?,
        loungeId: String?,
        menuId: Int,
        nerf: Int,
        pinned: Boolean,
        readOnlyJoinUser: String?,
        repImageUrl: String?,
        title: String?,
        updatedDate: String?,
        status: String?
    ) {
        this.allowComment = allowComment
        this.boardType = boardType
        this.bodyExposureYN = bodyExposureYN
        this.buff = buff
        this.contentId = contentId
        this.contents = contents
        this.createdDate = createdDate
        this.deviceType = deviceType
        this.labelId = labelId
        this.labelName = labelName
        this.feedId = feedId
        this.feedType = feedType
        this.gameId = gameId
        this.loungeId = loungeId
        this.menuId = menuId
        this.nerf = nerf
        this.pinned = pinned
        this.readOnlyJoinUser = readOnlyJoinUser
        this.repImageUrl = repImageUrl
        this.title = title
        this.updatedDate = updatedDate
        this.status = status
    }

    /**
     * Prefers the first photo or video entry in list order; only when none exists does a second
     * pass take the first snippet. For [Snipet, Video, Photo] the video's imageUrl is returned,
     * and null contents or no match gives null.
     */
    fun getFirstAttachmentThumb(): String? {
        contents?.run {
            for (it in this) {
                if (it.content is PhotoContent) return (it.content as PhotoContent).imageUrl
                else if (it.content is VideoContent) return (it.content as VideoContent).imageUrl
            }
            for (it in this) {
                if (it.content is SnipetContent) return (it.content as SnipetContent).imageUrl
            }
        }

        return null
    }

    /**
     * True when the first photo or video entry (snippets skipped) holds a VideoContent.
     */
    val isFirstVideoAttachment: Boolean
        get() {
            // Null or empty contents, or entries with neither photo nor video, fall through to
            // false.
            contents?.run {
                for (it in this) {
                    if (it.content is PhotoContent) return false
                    if (it.content is VideoContent) return true
                }
            }
            return false
        }

    /**
     * Counts only photo and video entries; for [Photo, Snipet, Video] the result is 2.
     */
    fun getAttachmentCount(): Int {
        var result = 0
        contents?.run {
            for (it in this) {
                if (it.content is PhotoContent || it.content is VideoContent) result++
            }
        }
        return result
    }

    /**
     * This order defines the parcel layout, so any new field must be added at the same position in
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(allowComment)
        parcel.writeString(boardType)
        parcel.writeString(bodyExposureYN)
        parcel.writeInt(buff)
        parcel.writeString(contentId)
        // A null list is written as a -1 length, which createTypedArrayList reads back as null.
        parcel.writeTypedList(contents)
        parcel.writeString(createdDate)
        parcel.writeString(deviceType)
        parcel.writeInt(labelId)
        parcel.writeString(labelName)
        parcel.writeInt(feedId)
        parcel.writeString(feedType)
        parcel.writeString(gameId)
        parcel.writeString(loungeId)
        parcel.writeInt(menuId)
        parcel.writeInt(nerf)
        // The boolean is stored as one byte, 1 or 0.
        parcel.writeByte(if (pinned) 1 else 0)
        parcel.writeString(readOnlyJoinUser)
        parcel.writeString(repImageUrl)
        parcel.writeString(title)
        parcel.writeString(updatedDate)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedDetail> {
        override fun createFromParcel(parcel: Parcel): FeedDetail {
            return FeedDetail(parcel)
        }

        override fun newArray(size: Int): Array<FeedDetail?> {
            return arrayOfNulls(size)
        }
    }
}
