/*
 * Clips the layout's own drawing to a rounded rectangle. The corner radius is set in pixels from
 * the corner_radius attribute in applyAttributes, or through the cornerRadius field.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.R

class RoundRectFrameLayout : FrameLayout {
    @JvmField
    var cornerRadius = 0

    constructor(context: Context) : super(context) {
        val nng_shape_radius_8_g_d8 = com.navercorp.nng.android.sdk.R.drawable.nng_shape_radius_8_g_d8
        applyAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val nng_shape_radius_8_g_d8 = com.navercorp.nng.android.sdk.R.drawable.nng_shape_radius_8_g_d8
        applyAttributes(context, attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val nng_shape_radius_8_g_d8 = com.navercorp.nng.android.sdk.R.drawable.nng_shape_radius_8_g_d8
        applyAttributes(context, attrs, defStyle)
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (attrs != null) {
            val ta = context
                .obtainStyledAttributes(attrs, R.styleable.RoundRect, defStyle, 0)
            // The fallback of 8 is a raw pixel count, not dp.
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundRect_corner_radius, 8)
            ta.recycle()
        }
    }

    // Cutout is not handled by this layout.
    fun setCutout(cutout: Boolean) {

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // save and restore bracket the clip, so it applies only while super.onDraw runs.
        canvas.save()
        val radius = cornerRadius.toFloat()
        // With no padding, this rectangle covers the whole view.
        val rect = RectF(
            (paddingLeft).toFloat(), (paddingTop).toFloat(),
            (width - paddingLeft - paddingRight).toFloat(),
            (height - paddingTop - paddingBottom).toFloat()
        )
        val path = Path()
        // The same radius is used for the x and y of every corner.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
