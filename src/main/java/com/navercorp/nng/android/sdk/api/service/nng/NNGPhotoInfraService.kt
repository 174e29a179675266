/*
 * Declares two photo requests on the NNG API host over HTTPS. A GET returns an
 * UploadSessionKeyResponse, and a multipart POST uploads one part and returns a list of
 * PhotoUploadResponse.
 */
package com.navercorp.nng.android.sdk.api.service.nng

import sdk.core.api.network.http.retrofit.ApiCall
import sdk.core.api.network.http.retrofit.Scheme

import com.navercorp.nng.android.sdk.api.Host
import com.navercorp.nng.android.sdk.api.entity.photo.PhotoUploadResponse
import com.navercorp.nng.android.sdk.api.entity.photo.UploadSessionKeyResponse

import kotlin.jvm.JvmField

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface NNGPhotoInfraService {
    @GET("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/uploadToken")
    fun uploadToken(): ApiCall<UploadSessionKeyResponse>

    @Multipart
    @POST("/nng_main_sdk/nng_naver_sdk/nng_main/v1/remote/photo/upload")
    fun uploadFile(@Part serviceName: MultipartBody.Part?): ApiCall<List<PhotoUploadResponse>>

    companion object {
        @JvmField
        val scheme: Scheme = Scheme.HTTPS

        @JvmField
        val host: Host = Host.NNG_API
    }
}
