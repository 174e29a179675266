package link.sdk.core.impl.common.util

import android.content.Context
import android.graphics.Point

/** Keeps the application context; gives the screen size. */
object AppContextProvider {
    var context: Context? = null
    /** Set by init. */
    var instance: AppContextProvider? = null

    fun init(context: Context) {
        this.context = context
        instance = this
    }

    fun screenSize(): Point {
        // Throws NullPointerException when called before init.
        val metrics = context!!.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
