/*
 * Binds a banner row: a click reports the banner through BannerAdapter.track, and the banner image
 * URL is loaded into imageView.
 */
package app.feed.ui

import android.view.ViewGroup
import android.widget.ImageView
import app.common.util.image.ImageLoader
import app.ActivityHolder

class BannerImageHolder (
        val adapter: BannerAdapter,
        itemView: ViewGroup,
        val imageView: ImageView
) : BaseViewHolder(itemView) {
    override fun bind(item: RequestBuilder) {
        imageView.setOnClickListener {
            // With a banner response present, a click is tracked twice: first with its index and
            // upper-cased template string, then without them.
            adapter.bannerResponse?.let { bannerResponse ->
                val index = BannerAdapter.resolveIndex(bannerResponse, item.bannerItem)
                BannerAdapter.track(item.bannerItem, index, bannerResponse.templateType.jackpotStr.toUpperCase())
            }
            BannerAdapter.track(item.bannerItem)
        }
        // Loading is skipped when no activity is held or it is finishing.
        if(ActivityHolder.activity != null && !ActivityHolder.activity!!.isFinishing) {
            ImageLoader.load(
                ActivityHolder.activity,
                item.bannerItem.imageUrl,
                imageView,
                true
            )
        }
    }
}
