package app.web.bridge;

import android.os.Handler;
import android.os.Looper;

import app.volume.VolumeObserver;
import app.volume.VolumeSource;
import app.volume.VolumeTarget;
import app.web.core.ApplicationHolder;

/**
 * Holds the device volume last sent to the pages and the observer that follows it. Made on first
 * use, with the application context the host gave ApplicationHolder.
 */
public final class WebViewHost implements VolumeTarget {
    private static WebViewHost instance;

    public final VolumeObserver volumeObserver;
    public ViewRegistry viewRegistry;
    public float volume;

    private WebViewHost() {
        // Reads ApplicationHolder.instance.context, so it must be set before the first
        // getInstance; the observer's handler runs on the main looper.
        volumeObserver = new VolumeObserver(new Handler(Looper.getMainLooper()),
                ApplicationHolder.instance.context, new VolumeSource(), this);
    }

    /**
     * Synchronized, so concurrent first calls make one instance and one observer.
     */
    public static synchronized WebViewHost getInstance() {
        if (instance == null) {
            instance = new WebViewHost();
        }
        return instance;
    }
}
