package link.sdk.core.impl.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ActivityHolder
import app.feed.ui.BannerAdapter
import app.feed.ui.FeedListFragment
import app.navigation.backstack.HomeContentFragment
import app.navigation.backstack.PopupActivity
import app.sdk.impl.core.main.api.ApiCallback
import app.sdk.impl.core.main.api.listener.ApiErrorListener
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

/** Closes the open popup (dialog or activity); a dialog reports onSdkDidUnloaded when it goes. */
fun unloadSdk() {
    // close runs only when the frame is open. The holder is cleared either way.
    ActivityHolder.frame?.takeIf { it.isOpen() }?.close?.invoke()
    ActivityHolder.frame = null
}

/** Opens the home page (banners) in the popup; without the dialog popup, in PopupActivity. */
class HomeStarter(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        // openPage returns false when no dialog popup takes the page, and then PopupActivity opens
        // the home.
        if (!ActivityHolder.openPage(activity, { HomeContentFragment(it) }, null)) {
            activity.startActivity(Intent(activity, PopupActivity::class.java).putExtra("TYPE", "home"))
        }
    }
}

/** Opens a board: the feed list of its quick menu. */
class BoardStarter(private val activity: Activity, private val boardId: Int) : () -> Unit {
    override fun invoke() {
        // The result is ignored, so if openPage fails the board does not open.
        ActivityHolder.openPage(activity, { FeedListFragment(it) }, boardId)
    }
}

/** Shows the downtime notice: the banners of the answer, in a dialog over the activity. Nothing shows when there are none. */
class SorryStarter(private val activity: Activity) {
    fun show(response: BannerResponse) {
        // A finishing activity can't show a dialog. all() is true for no groups, so an empty
        // answer also shows nothing.
        if (activity.isFinishing || response.bannerGroups.all { it.bannerItems.isEmpty() }) return
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = BannerAdapter().also { it.bannerResponse = response }
        // The title is the first non-empty item title. Without one the dialog has none.
        AlertDialog.Builder(activity)
            .setTitle(response.bannerGroups.flatMap { it.bannerItems }.firstOrNull { !it.title.isNullOrEmpty() }?.title)
            .setView(list)
            .setPositiveButton(R.string.common_dialog_ok, null)
            .show()
    }
}

class SorryCallback(private val starter: SorryStarter) : ApiCallback<BannerResponse>(null) {
    override fun onResponse(response: BannerResponse) = starter.show(response)
}

/** Drops errors. */
class NoOpCallback : ApiErrorListener() {
    override fun onError(statusCode: Int, apiMinorResultCode: Int, errorMessage: String) {}
}
