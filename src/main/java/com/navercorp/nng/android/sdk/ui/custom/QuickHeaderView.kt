/*
 * Slides a header up and down as a RecyclerView scrolls, once onScrollListener is added to that
 * RecyclerView. Each scroll moves translationY by minus dy, kept between -height, fully hidden,
 * and 0, at rest.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class QuickHeaderView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val onScrollListener: RecyclerView.OnScrollListener = ScrollListener()

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Example: height 150, translationY -100 and dy 80 give -180, which is clamped to
            // -150; then dy -200 gives 50, which is clamped to 0.
            var y = this@QuickHeaderView.translationY - dy
            if (y < -this@QuickHeaderView.height) {
                y = -this@QuickHeaderView.height.toFloat()
            } else if (y > 0) {
                y = 0.0f
            }
            this@QuickHeaderView.translationY = y
        }
    }

}
