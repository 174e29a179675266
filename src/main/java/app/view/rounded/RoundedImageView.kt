/*
 * Image view that clips its drawing to a rounded rectangle inside its padding, with the corner
 * radius read from a dimension resource. At construction it shows backgroundRes as its image. The
 * radius starts at 0, which clips to a plain rectangle until setRadius is called.
 */
package app.view.rounded

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.navercorp.nng.android.sdk.R

open class RoundedImageView(context: Context) : ImageView(context) {
    private var radius = 0

    /**
     * Read only once, by init during construction; assigning it later does not change the image
     * shown.
     */
    @DrawableRes
    var backgroundRes = R.drawable.nng_shape_radius_8_g_d8

    init {
        init(context, null, 0)
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyle: Int) {
       setImageResource(backgroundRes)
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        val thisRadius: Float = radius.toFloat()
        val path = Path().apply {
            addRoundRect(RectF(paddingLeft.toFloat(), paddingTop.toFloat(), width - paddingRight.toFloat(), height - paddingBottom.toFloat()), thisRadius, thisRadius, Path.Direction.CW)
        }

        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }

    /**
     * Converts the dimension to whole pixels, and the new radius is used on the next onDraw.
     */
    fun setRadius(@DimenRes resId: Int) {
        this.radius = context.resources.getDimensionPixelSize(resId)
    }


}
