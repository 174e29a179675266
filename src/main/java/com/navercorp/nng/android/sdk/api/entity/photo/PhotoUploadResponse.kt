/*
 * Carries a photo upload's result code and message, plus the stored image's name, size,
 * dimensions, type, URL, colour details and optional exif data.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

data class PhotoUploadResponse(
    val resultCode: Int,
    val resultMessage: String?,
    val exif: Exif?,
    val fileName: String?,
    val fileSize: Long,
    val width: Int,
    val height: Int,
    val imageType: String?,
    val uploaderIp: String?,
    val uploaderLogPrefix: String?,
    val url: String?,
    val animatedCnt: Int,
    val colorSpace: String?,
    val dominantColor: String?
)
