/*
 * Reads the device music-stream volume as a fraction from 0 to 1 and pushes it to the active web
 * view entries. The cached volume field links the two steps: onChange calls applyVolume only when
 * a fresh reading differs from the cached value. applyVolume then stores the value on the host and
 * sends it over the native bridge. WebViewEntry.attach primes the cache and registers this
 * observer.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.web.bridge.BridgeCaller;
import app.web.bridge.ViewRegistry;
import app.web.bridge.WebViewHost;
import app.web.loader.SessionRecord;
import app.web.model.WebViewEntry;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeSource source;
    public final VolumeTarget target;
    /**
     * Last volume that was pushed, from 0 to 1; it stays 0 until attach or onChange sets it.
     */
    public float volume;

    public VolumeObserver(Handler handler, Context context, VolumeSource source, VolumeTarget target) {
        super(handler);
        this.context = context;
        this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        this.source = source;
        this.target = target;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final float volume = currentVolume();
        // Exact float comparison, so an unchanged reading sends nothing to the views.
        if (volume != this.volume) {
            this.volume = volume;
            applyVolume();
        }
    }

    public final float currentVolume() {
        float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, 7 of 15 gives about 0.467; a maximum of 0 yields 0 instead of dividing by
        // zero.
        if (maxVolume > 0 && volume > 0) {
            volume = volume / maxVolume;
            if (volume > 1) {
                volume = 1;
            }
        } else {
            volume = 0;
        }
        return volume;
    }

    public final void applyVolume() {
        VolumeTarget target = this.target;
        float volume = this.volume;
        // The target must be a WebViewHost, or this cast throws ClassCastException.
        WebViewHost host = (WebViewHost) target;
        host.volume = volume;
        // Falls back to the shared registry when the host has none set yet.
        if (host.viewRegistry == null) {
            host.viewRegistry = ViewRegistry.instance;
        }
        for (Iterator iterator = Collections.unmodifiableCollection(host.viewRegistry.activeEntries).iterator(); iterator.hasNext();) {
            WebViewEntry entry = (WebViewEntry) iterator.next();
            SessionRecord record = entry.record;
            // Each active entry's native view receives the same fraction.
            BridgeCaller.NativeBridge.invoke(record.getNativeView(), "setDeviceVolume", volume);
        }
    }
}
