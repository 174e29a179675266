/*
 * Ties one bridge session to a loaded web view record and tracks its lifecycle flags. The
 * constructor picks a record type from the content type, loads it, registers the entry in the
 * shared registry and then initialises the record with the config. attach marks the entry
 * foregrounded and adds it to the active list. When the entry is the first one, attach also
 * foregrounds the loaded entries, starts the static tasks and begins volume observing.
 */
package app.web.model;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.volume.VolumeObserver;
import app.web.bridge.BridgeCaller;
import app.web.bridge.BridgeListener;
import app.web.bridge.ViewRegistry;
import app.web.bridge.WebViewHost;
import app.web.holder.WeakViewHolder;
import app.web.loader.SessionRecord;
import app.web.loader.WebViewInitializer;
import app.web.loader.WebViewLoader;
import app.web.tasks.BridgeStatics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class WebViewEntry extends ContentView {

    public final WebViewConfig config;
    public final BridgeSession bridgeSession;
    public final List<BridgeListener> listeners = new ArrayList<BridgeListener>();
    public WeakViewHolder viewHolder;
    public SessionRecord record;
    public String id;
    public boolean started;
    public boolean foregrounded = false;
    public boolean paused = false;
    public boolean suspended;
    public boolean finished;

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    public WebViewEntry(WebViewConfig config, BridgeSession bridgeSession) {
        this.config = config;
        this.bridgeSession = bridgeSession;

        this.id = UUID.randomUUID().toString();
        // Starts with a holder wrapping null, so getView returns null rather than throwing until a
        // view is set.
        this.setViewHolder(null);
        // HTML and JAVASCRIPT content use the session's WebView directly; any other type loads
        // from the session map and base URL.
        if (bridgeSession.getContentType() == ContentType.HTML
                || bridgeSession.getContentType() == ContentType.JAVASCRIPT) {
            this.record = new WebViewInitializer(bridgeSession.getWebView());
        } else {
            this.record = new WebViewLoader(bridgeSession.getWebSessions(), bridgeSession.getUrl());
        }
        // Order matters: the record loads before the entry is registered, and init runs only after
        // registration.
        this.record.loadUrl();
        ViewRegistry.getInstance().register(this);
        this.record.init(this.config);
    }

    public final void setViewHolder(View view) {
        this.viewHolder = new WeakViewHolder(view);
    }

    public View getView() {
        return viewHolder.get();
    }

    public boolean isActive() {
        // Active means attached and not paused.
        return foregrounded && !paused;
    }

    public boolean isNative() {
        return ScriptMode.NATIVE == config.scriptMode;
    }

    public void attach() {
        // A second attach without a detach does nothing.
        if (foregrounded) {
            return;
        }
        foregrounded = true;
        final ViewRegistry viewRegistry = ViewRegistry.instance;
        // Checked before this entry is added, so it describes the registry as it was.
        boolean firstView = !viewRegistry.hasEntries();

        viewRegistry.activeEntries.add(this);

        if (firstView) {
            // first active entry: foreground the loaded entries and start observing the device volume
            final WebViewHost host = WebViewHost.getInstance();
            for (Iterator iterator = Collections.unmodifiableCollection(ViewRegistry.instance.entries).iterator(); iterator.hasNext();) {
                WebViewEntry entry = (WebViewEntry) iterator.next();
                SessionRecord entryRecord = entry.record;
                // Entries whose wrapper reference has been cleared are skipped.
                if (entryRecord.wrapper.get() != null) {
                    BridgeCaller.NativeBridge.invoke(entryRecord.getNativeView(), "setState", "foregrounded");
                }
            }
            // The handler is created only once; startTask is posted at once and delayedTask after
            // 200 ms.
            if (BridgeStatics.handler == null) {
                (BridgeStatics.handler = new Handler(Looper.getMainLooper())).post(BridgeStatics.startTask);
                BridgeStatics.handler.postDelayed(BridgeStatics.delayedTask, 200L);
            }
            VolumeObserver volumeObserver = host.volumeObserver;
            // Primes the cache and pushes the current volume before listening, so later onChange
            // calls send only differences.
            volumeObserver.volume = volumeObserver.currentVolume();
            volumeObserver.applyVolume();
            // Watches Settings.System and its descendant URIs.
            volumeObserver.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        }

        // Runs on every attach, so an entry that is not first still receives the host's last
        // volume.
        final float volume = WebViewHost.getInstance().volume;
        BridgeCaller.NativeBridge.invoke(record.getNativeView(), "setDeviceVolume", volume);

        // Dispatch runs last, after foregrounding and the volume update.
        record.dispatch(this, this.bridgeSession);
    }
}
