package link.sdk.core.impl.common.network.env

import com.navercorp.nng.android.sdk.NNGConfig
import com.navercorp.nng.android.sdk.api.Host
import sdk.core.api.network.http.retrofit.Scheme
import java.util.Locale

/**
 * The API environment: the mode picks each host's name (Host.getDomain); NNGConfig.serverUrl, when the host sets it,
 * points every host at that one server instead.
 */
object EnvironmentConfigurator {
    var apiMode = NNGConfig.ApiMode.REAL
    var serverUrl: String? = null

    fun configure(apiMode: NNGConfig.ApiMode) {
        this.apiMode = apiMode
        // serverUrl is read only here, so a later change to NNGConfig.serverUrl needs another
        // configure.
        serverUrl = NNGConfig.serverUrl
    }

    fun baseUrl(host: Host, scheme: Scheme): String =
        serverUrl ?: (scheme.name.lowercase(Locale.ROOT) + "://" + host.getDomain())
}
