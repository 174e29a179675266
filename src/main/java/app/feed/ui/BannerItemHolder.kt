/*
 * Binds a banner whose root view is a RoundedImageView: clicks report it through
 * BannerAdapter.track, and its image URL loads into the root.
 */
package app.feed.ui

import app.common.util.image.ImageLoader
import app.view.rounded.RoundedImageView
import app.ActivityHolder

class BannerItemHolder (
        val adapter: BannerAdapter,
        itemView: RoundedImageView
) : BaseViewHolder(itemView) {
    override fun bind(item: RequestBuilder) {
        itemView.setOnClickListener {
            adapter.bannerResponse?.let { bannerResponse ->
                val index = BannerAdapter.resolveIndex(bannerResponse, item.bannerItem)
                BannerAdapter.track(item.bannerItem, index, bannerResponse.templateType.jackpotStr.toUpperCase())
            }
            BannerAdapter.track(item.bannerItem)
        }
        // Loading here does not check whether the held activity is null or finishing.
        ImageLoader.load(
            ActivityHolder.activity,
            item.bannerItem.imageUrl,
            itemView as RoundedImageView,
            true
        )
    }
}
