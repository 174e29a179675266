package link.sdk.core.impl.common.account.client

/** The platforms the plugin can serve; the first two (Cafe, Moot) have no NNG feed list. */
enum class SdkPlatform { CAFE, MOOT, NNG }

/** In-memory credentials per platform; the last one set is the current one. */
class ClientCredentialsStore {
    class Credentials(val platformId: String, val clientId: String, val clientSecret: String)

    private val store = HashMap<SdkPlatform, Credentials>()
    private var current: SdkPlatform? = null

    val isInitialized: Boolean
        get() = current != null

    /**
     * Setting a platform's credentials, even again, makes that platform current.
     */
    fun setCredentials(platform: SdkPlatform, credentials: Credentials) {
        store[platform] = credentials
        current = platform
    }

    /**
     * Throws until setCredentials has run at least once.
     */
    fun credentials(): Credentials = credentialsFor(current ?: throw IllegalStateException("NNGLink.initModule was not called"))

    fun credentialsFor(platform: SdkPlatform): Credentials =
        store[platform] ?: throw IllegalStateException("no credentials for $platform: NNGLink.initModule was not called")
}
