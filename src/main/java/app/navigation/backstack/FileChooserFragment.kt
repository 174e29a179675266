/*
 * Handles activity and permission results for a WebView file upload, and passes each fragment
 * lifecycle event on to a list of back-stack observers. A chooser result becomes one Uri and goes
 * to whichever WebView callback the uploader holds. That Uri comes from the file at the uploader's
 * path if the file exists, and otherwise from the returned intent. The uploader is then detached.
 * Permission results reach PermissionHandler only when a registered request has that code.
 */
package app.navigation.backstack

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import sdk.internal.core.common.base.ui.webview.handler.FileUploader
import sdk.internal.core.common.base.ui.webview.handler.ScanCompletionListener
import app.ActivityHolder
import app.sdk.client.base.core.util.PermissionHandler
import app.sdk.client.base.core.util.PermissionRequest
import app.sdk.client.base.core.util.PermissionRequest.PermissionRegistry
import java.io.File

class FileChooserFragment : Fragment(), LifecycleOwner {
    companion object {
        /**
         * Tag used to look this fragment up in the current activity's fragment manager, so that a
         * result can detach the uploader from the registered instance.
         */
        const val LIFECYCLE_FRAGMENT_TAG = "LIFECYCLE_FRAGMENT_TAG"
    }

    private var fileUploader: FileUploader? = null // for webview file upload

    /**
     * Notified from each lifecycle callback and emptied in onDestroy, so observers added earlier
     * are not called again after destruction.
     */
    var observers: ArrayList<BackStackLifecycleObserver> = ArrayList<BackStackLifecycleObserver>()

    fun setFileUploader(fileUploader: FileUploader) {
        this.fileUploader = fileUploader
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copied to a local so the rest of the method keeps working after the field is cleared
        // below.
        val fileUploader = this.fileUploader
        if (fileUploader != null) {
            fileUploader.logger.log(
                "onResult start request=" + requestCode + " resultcode=" + resultCode
            )
            // Finds the fragment registered under the tag, if the held activity has a fragment
            // manager, and drops its uploader so that a later result skips the whole block.
            val fragment = if (ActivityHolder.activity?.fragmentManager == null) null
            else ActivityHolder.activity?.fragmentManager!!
                .findFragmentByTag(LIFECYCLE_FRAGMENT_TAG)
            (fragment as? FileChooserFragment)?.fileUploader = null
            // request code of the file chooser
            if (requestCode == 128) {
                var result: Uri? = null
                // A canceled result, or one that arrives while isPending is true, leaves result
                // null, and the callback below then receives null. Example: RESULT_OK with an
                // existing file at filePath yields a file Uri; RESULT_OK with no such file falls
                // back to data.data.
                if (resultCode == Activity.RESULT_OK && !fileUploader.isPending) {
                    val file = File(fileUploader.filePath)
                    if (file.exists()) {
                        result = Uri.fromFile(file)
                        val mScanCompletionListener = ScanCompletionListener(fileUploader)
                        val path = File(fileUploader.filePath)
                        if (path.exists()) {
                            val uri = Uri.fromFile(path)
                            // Starts a media scan of the chosen file, and the listener is given
                            // the uploader for when the scan completes.
                            MediaScannerConnection.scanFile(
                                fileUploader.context!!,
                                arrayOf<String>(uri.toString()),
                                null,
                                mScanCompletionListener
                            )
                        }
                    } else {
                        if (data != null) {
                            result = data.data
                        }
                    }
                }
                // Only one callback is served, and the single-Uri callback takes priority. Each is
                // nulled after use so that a later result cannot invoke it a second time.
                if (fileUploader.callback != null) {
                    fileUploader.callback!!.onReceiveValue(result)
                    fileUploader.callback = null
                } else if (fileUploader.filePathCallback != null) {
                    // The multi-file callback receives a one-element array, or null rather than an
                    // empty array when nothing was chosen.
                    fileUploader.filePathCallback!!.onReceiveValue(if (result != null) arrayOf(result) else null)
                    fileUploader.filePathCallback = null
                }
                fileUploader.isPending = false
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Flattens the registry by index with size() and valueAt(), then checks whether any
        // request uses this code. Example: with requests under codes 10 and 11, code 11 goes to
        // PermissionHandler with the held activity, and code 5 falls through to the default
        // handling.
        val requests = PermissionRegistry.requests
        val allRequests = ArrayList<PermissionRequest>()
        for (index in 0 until requests.size()) {
            allRequests.add(requests.valueAt(index))
        }
        if (allRequests.any { r -> requestCode == r.requestCode }) {
            PermissionHandler.onRequestPermissionsResult(ActivityHolder.activity!!, requestCode, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Moving up, the registry advances before the observers run. Moving down, in onPause,
        // onStop and onDestroy, the observers run first.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        for (observer in observers) {
            observer.onCreate(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        for (observer in observers) {
            observer.onDestroy(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        observers.clear()
    }

    override fun onPause() {
        super.onPause()
        for (observer in observers) {
            observer.onPause(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        for (observer in observers) {
            observer.onResume(this)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        for (observer in observers) {
            observer.onStart(this)
        }
    }

    override fun onStop() {
        super.onStop()
        for (observer in observers) {
            observer.onStop(this)
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
