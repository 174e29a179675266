package app.sdk.client.base.core.util

import android.app.Activity
import android.content.pm.PackageManager
import android.util.SparseArray

/** A permission request under way: its code and what to do with the answer. */
class PermissionRequest(val requestCode: Int, val onResult: (Boolean) -> Unit) {
    /**
     * Pending requests by request code; an entry stays until its answer arrives.
     */
    object PermissionRegistry {
        val requests = SparseArray<PermissionRequest>()
    }
}

object PermissionHandler {
    /** Hands the answer to the request of that code, once: granted when every permission was. */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        // An unknown code, never registered or already answered, is ignored.
        val request = PermissionRequest.PermissionRegistry.requests[requestCode] ?: return
        // Removed before onResult runs, so a request that onResult registers under the same code
        // survives.
        PermissionRequest.PermissionRegistry.requests.remove(requestCode)
        // An empty result, as for a cancelled request, counts as denied.
        request.onResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
