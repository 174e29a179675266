/*
 * Binds Feed items to rows inflated from nng_item_article. The items list is public and mutable,
 * and this adapter issues no change notifications itself. Each bind fills the row from nullable
 * fields with fallbacks and starts the thumbnail load through ImageLoader using the held activity.
 * Binding the last row calls pagingListener so that the next page can be requested.
 */
package app.feed.article.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ActivityHolder
import app.common.util.image.ImageLoader
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Feed

/** The feed list's rows: title, writer, date, counts and first picture; the last row asks for the next page. */
class FeedAdapter : RecyclerView.Adapter<ArticleViewHolder>() {
    interface PagingListener {
        fun onLoadMore()
    }

    var pagingListener: PagingListener? = null
    val items: MutableList<Feed> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.nng_item_article, parent, false) as ViewGroup
        return ArticleViewHolder(parent.context, row)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = items[position]
        val detail = item.feed
        // The tag always holds a Long: the feed id, or 0 when the detail or its id is missing.
        holder.rootView.tag = (detail?.feedId ?: 0).toLong()
        holder.titleText.text = detail?.title
        holder.nickName.text = item.user?.nickname
        holder.createdAtText.text = detail?.createdDate
        holder.buffCountText.text = (item.buff?.buffCount ?: 0).toString()
        holder.commentCountText.text = (item.comment?.commentCount ?: 0).toString()
        val thumb = detail?.getFirstAttachmentThumb()
        val shown = if (thumb != null) View.VISIBLE else View.GONE
        holder.thumbImage.visibility = shown
        holder.thumbOutline.visibility = shown
        // Clearing the image first keeps a recycled row from showing its previous picture. For a
        // null thumbnail, ImageLoader returns at once, so the view stays empty as well as hidden.
        holder.thumbImage.setImageDrawable(null)
        ImageLoader.load(ActivityHolder.activity, thumb, holder.thumbImage, true)
        holder.pickImage.visibility = if (detail?.pinned == true) View.VISIBLE else View.GONE
        val count = detail?.getAttachmentCount() ?: 0
        // The badge shows only from two attachments up. For example, a count of 1 stays hidden,
        // while 3 shows "3".
        holder.attachCountText.visibility = if (count > 1) View.VISIBLE else View.GONE
        holder.attachCountText.text = count.toString()
        holder.attachVideoView.visibility = if (detail?.isFirstVideoAttachment == true) View.VISIBLE else View.GONE
        holder.itemLineBottom.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
        // This runs on every bind of the last position, including rebinds after scrolling back, so
        // the listener can be called more than once for the same page.
        if (position == items.size - 1) pagingListener?.onLoadMore()
    }
}
