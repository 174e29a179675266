package nngsdk.shared.core.platform.lib.api.supporter

import com.google.gson.Gson
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.settings.GsonSingleton
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.account.client.SdkPlatform

/** What calls to one host need: extra headers and the JSON reader. */
abstract class BaseApiCallSupporter {
    open fun headers(): Map<String, String> = emptyMap()

    open val gson: Gson
        get() = GsonSingleton.gson
}

/**
 * No extra headers, and the shared gson.
 */
object DefaultApiCallSupporter : BaseApiCallSupporter()

/** NNG platform hosts: the client id and secret go with every call. */
object PlatformApiCallSupporter : BaseApiCallSupporter() {
    override fun headers(): Map<String, String> {
        val store = AccountManager.clientCredentialsStore
        // Until the credentials store is initialized, calls go out without these headers instead
        // of failing.
        if (!store.isInitialized) return emptyMap()
        val credentials = store.credentialsFor(SdkPlatform.NNG)
        return mapOf("X-Naver-Client-Id" to credentials.clientId, "X-Naver-Client-Secret" to credentials.clientSecret)
    }
}

object CommunityApiCallSupporter : BaseApiCallSupporter()

/** Cafe hosts answer banners in their own shape. */
object CafeApiCallSupporter : BaseApiCallSupporter() {
    /**
     * Built once, when the object is first used. It copies GsonSingleton's settings and only
     * changes how BannerResponse is read.
     */
    override val gson: Gson = GsonSingleton.gson.newBuilder()
        .registerTypeAdapter(BannerResponse::class.java, BannerResponse.BannerResponseCafeDeserializer())
        .create()
}
