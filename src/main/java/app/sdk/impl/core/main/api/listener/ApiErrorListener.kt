package app.sdk.impl.core.main.api.listener

import android.util.Log

/** Takes an API call's failure: HTTP status (-1 when no answer came), the server's minor code and message. */
open class ApiErrorListener {
    /**
     * Only logs under the "NNGApi" tag; subclasses override it to react.
     */
    open fun onError(statusCode: Int, apiMinorResultCode: Int, errorMessage: String) {
        Log.w("NNGApi", "error $statusCode/$apiMinorResultCode: $errorMessage")
    }
}
