package app.sdk.impl.core.main.api

import android.app.Activity

/** Takes an API call's answer; skipped when the screen that asked is finishing. */
abstract class ApiCallback<T>(private val activity: Activity?) {
    abstract fun onResponse(response: T)

    /**
     * A null activity always gets the answer; only a finishing one drops it.
     */
    fun deliver(response: T) {
        if (activity?.isFinishing != true) onResponse(response)
    }
}
