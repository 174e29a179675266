/*
 * Sizes a FrameLayout to a horizontal:vertical ratio, capped by the maximum size attributes, the
 * screen size and the view's own margins. The constructors that take an AttributeSet call
 * applyAttributes, which fills the ratio fields from the AspectRatio styleable. onMeasure then
 * uses aspectType to choose whether width drives height or height drives width, and passes exact
 * specs to FrameLayout. AppContextProvider.instance must be set before the first measure, unless
 * the ratio is disabled or aspectType is not 0 to 4.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.R
import link.sdk.core.impl.common.util.AppContextProvider

class AspectRatioFrameLayout : FrameLayout {
    var horizontalRatio = 1
    var verticalRatio = 1
    /**
     * Only 0 to 4 are acted on in onMeasure; any other value measures like a plain FrameLayout.
     */
    var aspectType = 0
    /**
     * Int.MAX_VALUE leaves the screen size as the only cap, after margins.
     */
    var maxWidth = Int.MAX_VALUE
    var maxHeight = Int.MAX_VALUE
    var disableAspectRatio = false

    /**
     * Reads no attributes, so the fields keep their defaults: a 1:1 ratio that follows the width.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context
                .obtainStyledAttributes(attrs, R.styleable.AspectRatio, 0, 0)
            horizontalRatio = ta.getInteger(R.styleable.AspectRatio_horizontalRatio, 1)
            verticalRatio = ta.getInteger(R.styleable.AspectRatio_verticalRatio, 1)
            aspectType = ta.getInteger(R.styleable.AspectRatio_aspect, 0)
            // getDimensionPixelSize returns pixels and falls back to Int.MAX_VALUE when the
            // attribute is unset.
            maxWidth = ta.getDimensionPixelSize(R.styleable.AspectRatio_maxAspectWidth, Int.MAX_VALUE)
            maxHeight = ta.getDimensionPixelSize(R.styleable.AspectRatio_maxAspectHeight, Int.MAX_VALUE)
            disableAspectRatio = ta.getBoolean(R.styleable.AspectRatio_disableAspectRatio, false)
            // All values are read before recycle, because the TypedArray must not be used after
            // it.
            ta.recycle()
        }
    }

    companion object {}

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        if (disableAspectRatio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Throws IllegalStateException when AppContextProvider has no instance.
        val screenW = (AppContextProvider.instance
            ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")).screenSize().x
        val screenH = (AppContextProvider.instance
            ?: throw IllegalStateException("Not Initialized. Call CurrentScreen.initInstance() first")).screenSize().y
        val maxW: Int
        val maxH: Int
        val topMargin: Int
        val bottomMargin: Int
        val leftMargin: Int
        val rightMargin: Int
        // Margins are taken off the caps so that the view and its margins together fit within the
        // screen or max size.
        if (layoutParams is MarginLayoutParams) {
            val lp = layoutParams as MarginLayoutParams
            topMargin = lp.topMargin
            bottomMargin = lp.bottomMargin
            leftMargin = lp.leftMargin
            rightMargin = lp.rightMargin
        } else {
            topMargin = 0
            bottomMargin = 0
            leftMargin = 0
            rightMargin = 0
        }
        // Only the sizes of the incoming specs are used; the locked branches never check their
        // modes.
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // 2 fits either side, 0 and 3 follow the width, 1 and 4 follow the height;
        // null keeps the incoming specs.
        val isLockWidth: Boolean? = when (aspectType) {
            2 -> {
                // Picks the side that fits inside both sizes. With 16:9 in 1600x1000, width gives
                // a height of 900, which is under 1000, so the width locks; in 1600x800, height
                // gives a width of 1422, which is under 1600, so the height locks.
                !((width * verticalRatio.toFloat() / horizontalRatio).toInt() >= height &&
                    ((height * horizontalRatio.toFloat() / verticalRatio).toInt() < width || horizontalRatio <= verticalRatio))
            }
            1 -> false
            0 -> true
            3 -> true
            4 -> false
            else -> null
        }
        if (isLockWidth == true) {
            // Height follows the width.
            maxW = minOf(maxWidth, screenW) - leftMargin - rightMargin
            maxH = minOf(maxHeight, screenH) - topMargin - bottomMargin
            var heightSpec = heightMeasureSpec
            var widthSpec = widthMeasureSpec
            if (width > maxW) {
                width = maxW
            }
            // Example: a width of 1040 at 16:9 gives a height of 585.
            height = (width * verticalRatio.toFloat() / horizontalRatio).toInt()
            // Type 3 squares off a ratio that would come out taller than wide; this branch skips
            // the maxH check.
            if (aspectType == 3 && height > width) {
                height = width
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            } else if (height > maxH) {
                // Height over maximum.
                height = maxH
                // Width is worked out again from the capped height, so the ratio holds.
                width = (height * horizontalRatio.toFloat() / verticalRatio).toInt()
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
            super.onMeasure(widthSpec, heightSpec)
        } else if (isLockWidth == false) {
            // Width follows the height.
            maxW = minOf(maxWidth, screenW) - leftMargin - rightMargin
            maxH = minOf(maxHeight, screenH) - topMargin - bottomMargin
            var heightSpec = heightMeasureSpec
            var widthSpec = widthMeasureSpec
            if (height > maxH) {
                height = maxH
            }
            width = (height * horizontalRatio.toFloat() / verticalRatio).toInt()
            // Type 4 squares off a ratio that would come out wider than tall.
            if (aspectType == 4 && width > height) {
                width = height
            }
            // If the width cap applies, height is worked out again from the ratio, so a type 4
            // square can become a ratio shape again.
            if (width > maxW) {
                width = maxW
                height = (width * verticalRatio.toFloat() / horizontalRatio).toInt()
            }
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightSpec)
        } else {
            // Reached for any aspectType other than 0 to 4.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
