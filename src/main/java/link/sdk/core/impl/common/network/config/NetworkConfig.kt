package link.sdk.core.impl.common.network.config

/** Time limits of the plugin's API calls. */
class NetworkConfig(val connectTimeoutMillis: Long, val readTimeoutMillis: Long) {
    companion object {
        /**
         * 10 s to connect and 15 s for each read.
         */
        val DEFAULT = NetworkConfig(10_000, 15_000)
    }
}
