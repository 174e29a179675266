/*
 * Shows a row of page dots that the PageStackView.ViewPagerCallback methods keep in step.
 * onPageSizeChanged rebuilds one 7 dp dot per page, marking the current one, and onPageSelected
 * marks only the chosen dot selected, so the selector drawable can show it. onVisibilityChanged
 * keeps the row hidden while there are no pages. The scroll callbacks do nothing.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.navercorp.nng.android.sdk.R
import app.navigation.backstack.PageStackView

class IndicatorView : LinearLayout, PageStackView.ViewPagerCallback {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Page count from the last onPageSizeChanged; while it is 0 or less the view stays GONE.
     */
    var maxIndicator = 0

    @DrawableRes
    var indicatorBackgroundResId: Int = R.drawable.nng_selector_indicator

    fun Float.dpToPx(): Int {
        val metrics = resources.displayMetrics
        // Rounds to the nearest pixel: 7 dp at density 3 is 21.5 before truncation, so 21 px, and
        // 2.5 dp gives 8 px.
        return (this * metrics.density + 0.5f).toInt()
    }

    fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onPageSelected(position: Int) {
        // A position past the last dot leaves the current selection unchanged.
        if (position >= this.childCount) {
            return
        }
        repeat(childCount) {
            getChildAt(it).isSelected = it == position
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The page count check comes first, so showing the view is ignored when there are no
        // pages.
        if (maxIndicator <= 0) {
            visibility = View.GONE
            return
        }
        visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun onPageSizeChanged(current: Int, max: Int) {
        // The old dots are cleared before the new ones are added.
        removeAllViews()
        maxIndicator = max
        repeat(maxIndicator) { index ->
            val view = View(context)
            view.setBackgroundResource(indicatorBackgroundResId)
            val layout = LayoutParams(7.0f.dpToPx(), 7.0f.dpToPx()).apply {
                leftMargin = 2.5f.dpToPx()
                rightMargin = 2.5f.dpToPx()
            }
            addView(view, layout)
            // The dot is added to the layout before it is selected.
            view.isSelected = index == current
        }
    }
}
