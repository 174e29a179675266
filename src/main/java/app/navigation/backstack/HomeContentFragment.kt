/*
 * Shows a vertical list of banners. createView builds a RecyclerView, wires it to the banner
 * adapter and adds it to this page. onViewReady then asks the banner service for the current
 * lounge's banners and hands the reply to that adapter. The page keeps no state of its own, so the
 * restore and pending-data hooks do nothing.
 */
package app.navigation.backstack

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ActivityHolder
import app.feed.ui.BannerAdapter
import app.sdk.impl.core.main.api.ApiCallback
import app.sdk.impl.core.main.api.listener.ApiErrorListener
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.network.api.ApiFactory
import link.sdk.core.impl.common.network.config.NetworkConfig

/** The home page: the lounge's banners (NNGBannerService.getBanners); a banner opens its article, menu or scheme. */
class HomeContentFragment(context: Context) : PageStackView(context) {
    val adapter = BannerAdapter()
    /**
     * Set only in createView; as a lateinit property, reading it before then throws.
     */
    lateinit var recyclerView: RecyclerView

    override val tagName: String
        get() = "HomeContentFragment"

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun createView(inflater: LayoutInflater): View? {
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView)
        // The same RecyclerView is both added as this page's only child and returned to the
        // caller.
        return recyclerView
    }

    override fun restorePendingData(pendingData: Any?) {}

    override fun onViewReady() {
        // A new request goes out each time the view becomes ready. The callback is built with the
        // activity ActivityHolder holds at that moment, and failures go to a plain
        // ApiErrorListener, which only logs them.
        ApiFactory.get().create(NNGBannerService::class.java, NetworkConfig.DEFAULT)
            .getBanners(AccountManager.loungeId)
            .enqueue(object : ApiCallback<BannerResponse>(ActivityHolder.activity) {
                override fun onResponse(response: BannerResponse) {
                    // Only a successful reply reaches here; the adapter gets the whole reply
                    // object, not a list.
                    adapter.bannerResponse = response
                }
            }, ApiErrorListener())
    }
}
