/*
 * Three nullable strings, nested in a photo upload response as its exif field.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

data class Exif(
    val additionalProp1: String?,
    val additionalProp2: String?,
    val additionalProp3: String?
)
