package app.common.util.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/** Loads a picture from its address into an ImageView, off the main thread; kept in memory when asked. */
object ImageLoader {
    private val executor = Executors.newFixedThreadPool(2)
    /**
     * LruCache's default sizeOf counts entries, so at most 32 bitmaps are kept, whatever their
     * byte size.
     */
    private val cache = LruCache<String, Bitmap>(32)
    private val main = Handler(Looper.getMainLooper())

    fun load(activity: Activity?, url: String?, imageView: ImageView, useCache: Boolean) {
        if (url.isNullOrEmpty() || activity == null || activity.isFinishing) return
        // The tag is set before a cache hit as well, so a pending load of an older picture will
        // not overwrite this one.
        imageView.tag = url
        cache.get(url)?.takeIf { useCache }?.let { imageView.setImageBitmap(it); return }
        executor.execute {
            // Any failure or undecodable stream gives null: nothing is posted, and the view keeps
            // its current drawable.
            val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull() ?: return@execute
            if (useCache) cache.put(url, bitmap)
            // the view may have been bound to another picture meanwhile
            main.post { if (imageView.tag == url && !activity.isFinishing) imageView.setImageBitmap(bitmap) }
        }
    }
}
