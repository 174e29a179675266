/*
 * Shows a community feed as a paged, pull-to-refresh list inside a page-stack view. createView
 * finds the views, attachKeyboardListener builds the FeedAdapter and wires refresh and load-more,
 * and restorePendingData stores the quick menu id and starts the first load; loadFeeds reads those
 * lateinit views and the adapter, so both calls must come first. loadFeeds requests page paging,
 * appends the feeds, then advances the page or marks the list finished. pagingLoading and
 * pagingFinished are shared by load-more and both callbacks to keep requests from overlapping and
 * to stop at the end.
 */
package app.feed.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.article.ui.FeedAdapter
import app.feed.article.ui.FeedAdapter.PagingListener
import sdk.internal.core.common.base.ui.webview.handler.FileUploader
import app.navigation.backstack.PageStackView
import app.navigation.backstack.PageStackView.KeyboardHeightListener
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.FeedContainer
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityService
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import com.navercorp.nng.android.sdk.ui.custom.QuickHeaderView
import app.ActivityHolder
import sdk.core.api.network.http.retrofit.ApiCall
import app.sdk.impl.core.main.api.ApiCallback
import link.sdk.core.impl.common.network.api.ApiFactory
import app.sdk.impl.core.main.api.listener.ApiErrorListener
import link.sdk.core.impl.common.network.config.NetworkConfig
import link.sdk.core.impl.common.account.AccountManager
import link.sdk.core.impl.common.account.client.SdkPlatform
import link.sdk.core.impl.common.tracking.Analytics
import link.sdk.core.impl.common.tracking.SceneType
import java.util.HashMap

/**
 * 커뮤니티 탭
 */
class FeedListFragment(context: Context) : PageStackView(context) {
    /**
     * Runs on a failed feed request: it clears the outer pagingLoading so load-more can retry,
     * shows the error layout whose retry reloads this quick menu id from the first page, and stops
     * the spinner.
     */
    inner class FeedErrorCallback(private val quickMenuId: Int) : ApiErrorListener() {
        override fun onError(statusCode: Int, apiMinorResultCode: Int, errorMessage: String) {
            super.onError(statusCode, apiMinorResultCode, errorMessage)
            pagingLoading = false
            errorContainer?.apply {
                visibility = View.VISIBLE
            }
            errorContainer?.showError(errorMessage) {
                loadFeeds(quickMenuId, true)
            }
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override val tagName: String
        get() = "FeedListFragment"

    lateinit var parentActivity: Activity

    lateinit var root: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: QuickHeaderView
    lateinit var titleView: TextView
    lateinit var errorContainer: CommonApiErrorLayout
    lateinit var adapter: FeedAdapter

    var sendSceneEnter: Boolean = false

    /**
     * Zero-based page index passed to getArticles; raised by one after each response with a
     * nonzero count and reset to 0 on refresh.
     */
    var paging: Int = 0
    /**
     * pagingFinished becomes true when a response has count 0 or no feed list; pagingLoading is
     * true only while an enqueued request is pending, and onLoadMore skips when either is set.
     */
    var pagingFinished: Boolean = false
    var pagingLoading: Boolean = false

    var quickMenuId: Int = 0

    lateinit var webViewFileUploader: FileUploader

    var openPage: Boolean = false

    override fun createView(inflater: LayoutInflater): View? {
        root = inflater.inflate(R.layout.nng_frag_feed_list, this, true)

        swipeRefreshLayout = root.findViewById<SwipeRefreshLayout>(R.id.nng_swipe_refresh_layout)
        headerView = root.findViewById<QuickHeaderView>(R.id.nng_list_header)
        titleView = root.findViewById<TextView>(R.id.header_title)
        recyclerView = root.findViewById<RecyclerView>(R.id.nng_recycler_view)
        // Lets the header react as the list scrolls.
        recyclerView.addOnScrollListener(headerView.onScrollListener)
        errorContainer = root.findViewById<CommonApiErrorLayout>(R.id.error_layout)

        val originalStart = swipeRefreshLayout.progressViewStartOffset
        val originalEnd = swipeRefreshLayout.progressViewEndOffset
        var scale = root.context.resources.displayMetrics.density // 단말바이스 밀도별 픽셀 배율
        // Rounds 15 dp to pixels: at density 2.0 that is 15 * 2 + 0.5 = 30.5, truncated to 30,
        // which lowers the spinner's start offset while its end offset stays.
        val newStart = (15f * scale + 0.5f).toInt() // dp to px
        swipeRefreshLayout.setProgressViewOffset(false, originalStart + newStart, originalEnd)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER
        root.layoutParams = layoutParams

        return root
    }

    override fun onViewResumed() {
        sendSceneEnter = false
    }

    override fun onViewPaused() {
        Analytics.sendScene(SceneType.ARTICLE_LIST, HashMap(), true)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    override fun attachKeyboardListener(view: View?, savedInstanceState: Bundle?) {
        getAnchorViewUsingByKeyboardDetector()?.also { anchorViewUsingByKeyboardDetector ->
            keyboardDetector.attach(
                anchorViewUsingByKeyboardDetector,
                KeyboardHeightListener(anchorViewUsingByKeyboardDetector, this)
            )
        }

        // The adapter exists only from here on; loadFeeds and its callback use it, so loading
        // before this call fails on the uninitialized lateinit.
        adapter = FeedAdapter()
        adapter.pagingListener = object : PagingListener {
            override fun onLoadMore() {
                // Ignores scroll-triggered loads while a request is pending or the last page was
                // reached, so one page is not requested twice.
                if (pagingFinished || pagingLoading) return
                loadFeeds(quickMenuId, false)
            }
        }

        swipeRefreshLayout.setOnRefreshListener {
            loadFeeds(quickMenuId, true)
        }

        // init recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        webViewFileUploader = FileUploader(ActivityHolder.activity)
    }

    override fun restorePendingData(obj: Any?) {
        // The pending object must be the quick menu id as an Int; anything else makes the cast
        // throw.
        quickMenuId = obj as Int
        loadFeeds(quickMenuId, false)
    }

    // 피드 목록 조회, isRefresh 시 첫 페이지부터 다시 로드
    fun loadFeeds(quickMenuId: Int, isRefresh: Boolean) {
        // Refresh rewinds to page 0 but keeps the current items; they are cleared only when the
        // new first page arrives.
        if (isRefresh) {
            paging = 0
            pagingFinished = false
        }

        val credentials = AccountManager.clientCredentialsStore
        val sdkPlatform = SdkPlatform.NNG
        val ordinal = sdkPlatform.ordinal

        // ordinal 0, 1 플랫폼은 게시글을 조회하지 않음
        val articles: ApiCall<FeedContainer>? = if (ordinal != 0 && ordinal != 1) {
            ApiFactory.get().create(NNGCommunityService::class.java, NetworkConfig.DEFAULT)
                .getArticles(
                    quickMenuId,
                    credentials.credentialsFor(SdkPlatform.NNG)
                        .platformId,
                    paging
                )
        } else {
            null
        }

        pagingLoading = articles != null
        articles?.enqueue(object : ApiCallback<FeedContainer>(ActivityHolder.activity) {
                override fun onResponse(response: FeedContainer) {
                    swipeRefreshLayout.isRefreshing = false
                    pagingLoading = false

                    // Uses the label name as title when present and non-empty, otherwise the fixed
                    // community title.
                    if (response.feedLabel != null && response.feedLabel.labelName.isNotEmpty()) {
                        titleView.text = response.feedLabel.labelName
                    } else {
                        titleView.text = "커뮤니티"
                    }

                    response.feedListResponse?.let { feedListResponse ->
                        if (feedListResponse.now != null) {
                            if (isRefresh) {
                                adapter.items.clear()
                            }
                            for (feed in feedListResponse.now!!) {
                                adapter.items.add(feed)
                            }
                            adapter.notifyDataSetChanged()
                        }
                        // A nonzero count advances the page and returns before the finished flag,
                        // even when now is null; page 0 answered with count 20 moves paging to 1,
                        // while count 0 or no feed list ends paging.
                        if (response.feedListResponse.count != 0) {
                            paging++
                            return
                        }
                    }
                    pagingFinished = true
                }
            }, FeedErrorCallback(quickMenuId))
    }
}
