/*
 * Carries one nullable session key string, so callers must handle its absence.
 */
package com.navercorp.nng.android.sdk.api.entity.photo

data class UploadSessionKeyResponse(
    val sessionKey: String?
)
