package link.sdk.core.impl.common.account

import android.content.Context
import link.sdk.core.impl.common.account.client.ClientCredentialsStore
import link.sdk.core.impl.common.account.client.SdkPlatform

/** Holds the host's credentials (platform id, which is the lounge id, client id and secret) per platform. */
object AccountManager {
    var context: Context? = null
    /**
     * loungeId throws IllegalStateException until NNG credentials are set, even when another
     * platform's are.
     */
    val clientCredentialsStore = ClientCredentialsStore()

    /** The current lounge: the NNG platform id given to initModule. */
    val loungeId: String
        get() = clientCredentialsStore.credentialsFor(SdkPlatform.NNG).platformId
}
