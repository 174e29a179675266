/*
 * Shows banner groups as one flat list. Each group's items become rows paired with the group's
 * type, and that type's code is the view type. Dual-image types get a plain ImageView inside a
 * FrameLayout, while every other type gets a RoundedImageView. Setting bannerResponse refreshes
 * the whole list. The companion finds a banner's flat index, logs clicks, and opens what a banner
 * lands on through ActivityHolder.
 */
package app.feed.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ActivityHolder
import app.view.rounded.RoundedImageView
import com.navercorp.nng.android.sdk.api.entity.banner.BannerGroup
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

/** One banner row's model. */
class RequestBuilder(val bannerItem: BannerItem)

abstract class BaseViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: RequestBuilder)
}

/** The banners of a BannerResponse, one row each; dual banners in a frame, the others as rounded pictures. */
class BannerAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    var bannerResponse: BannerResponse? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The list is rebuilt on every read, by the item count, the view type and the bind alike. A
     * null response or null groups give an empty list. For example, groups of 2 and 3 items give 5
     * rows, and row 2 is the second group's first item.
     */
    val rows: List<Pair<BannerGroup.TypeBanner, BannerItem>>
        get() = bannerResponse?.bannerGroups?.flatMap { group -> group.bannerItems.map { group.bannerType to it } }.orEmpty()

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].first.code

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val dual = viewType == BannerGroup.TypeBanner.IMAGE_DUAL_MAIN.code || viewType == BannerGroup.TypeBanner.IMAGE_DUAL_SUB.code
        if (dual) {
            val frame = FrameLayout(parent.context)
            val image = ImageView(parent.context)
            frame.addView(image)
            return BannerImageHolder(this, frame, image)
        }
        return BannerItemHolder(this, RoundedImageView(parent.context))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(RequestBuilder(rows[position].second))

    companion object {
        // indexOf matches with equals. It returns -1 when the item is absent and the first
        // position when the item appears twice.
        fun resolveIndex(response: BannerResponse, item: BannerItem): Int =
            response.bannerGroups.flatMap { it.bannerItems }.indexOf(item)

        /** Logs the click with the banner's place and template. */
        fun track(item: BannerItem, index: Int, template: String) {
            Log.i("NNGAnalytics", "banner click $template #$index ${item.title}")
        }

        /** Goes where the banner lands: its article, its menu's feed list, or its app scheme. */
        fun track(item: BannerItem) {
            // Without a current activity, a click does nothing.
            val activity = ActivityHolder.activity ?: return
            when (item.landing) {
                BannerGroup.TypeLanding.FEED -> ActivityHolder.feedLauncher.openArticle(activity, item.feedId, false)
                // The menu page may open a new dialog frame because newFrame keeps its default. If
                // openPage still returns false, nothing opens and no error is raised.
                BannerGroup.TypeLanding.MENU -> ActivityHolder.openPage(activity, { FeedListFragment(it) }, item.quickMenuId)
                BannerGroup.TypeLanding.SCHEME -> try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.aosScheme)))
                } catch (e: ActivityNotFoundException) {
                    // When no installed app handles the scheme, the click is only logged and the
                    // app keeps running.
                    Log.w("NNGBanner", "no app for ${item.aosScheme}")
                }
            }
        }
    }
}
