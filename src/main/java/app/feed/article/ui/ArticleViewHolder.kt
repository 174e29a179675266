/*
 * Holds the views of one article row in a feed list. When the row is tapped, it opens that article
 * and logs an analytics event. Each view reference is looked up once by id when the holder is
 * built. The click handler reads the article's feed id from the root view's tag, so whatever fills
 * the row must store a Long there first.
 */
package app.feed.article.ui

import app.ActivityHolder
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.tracking.Analytics
import link.sdk.core.impl.common.tracking.AnalyticsEvent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import java.util.HashMap

class ArticleViewHolder(context: Context, itemView: ViewGroup) :
    RecyclerView.ViewHolder(itemView) {

    val rootView: ViewGroup = itemView
    val titleText: TextView = itemView.findViewById(R.id.nng_title_text)
    val nickName: TextView = itemView.findViewById(R.id.nng_nick_name)
    val createdAtText: TextView = itemView.findViewById(R.id.nng_create_at)
    val buffCountText: TextView = itemView.findViewById(R.id.nng_buff_count)
    val commentCountText: TextView = itemView.findViewById(R.id.nng_comment_count)
    val thumbImage: ImageView = itemView.findViewById(R.id.nng_image_thumb)
    val thumbOutline: View = itemView.findViewById(R.id.nng_thumb_outline)
    val pickImage: ImageView = itemView.findViewById(R.id.nng_image_pick)
    val attachCountText: TextView = itemView.findViewById(R.id.nng_attach_count)
    val attachVideoView: View = itemView.findViewById(R.id.nng_attach_video)
    val itemLineBottom: View = itemView.findViewById(R.id.nng_item_line_bottom)

    init {
        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tag must be a Long; a missing tag or a tag of another type makes this cast
                // throw.
                val feedId = view.tag as Long
                val feedLauncher = ActivityHolder.feedLauncher
                val activity = ActivityHolder.activity
                // With no current activity the article is not opened, but the analytics event
                // below is still sent.
                if (activity != null) {
                    feedLauncher.openArticle(activity, feedId, false)
                }

                val map = HashMap<String, Any>()
                map.put("lounge_id", AccountManager.loungeId)
                map.put("feed_id", feedId);
                Analytics.sendEvent(AnalyticsEvent.ARTICLE_LIST_DETAIL, map, true)
            }
        })
    }
}
