/*
 * Builds the view-position reports for the bridge. walk scans the bridge registry's foregrounded
 * entries and sorts their views into shown and hidden id sets held in this package's own
 * ViewRegistry. It then queues hide and show tasks on the session's serial queue, each carrying a
 * screen-sized hierarchy built by hierarchy and node. startTask runs one walk; delayedTask walks
 * and reschedules itself.
 */
package app.web.tasks;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import app.web.core.ApplicationHolder;
import app.web.model.WebViewEntry;
import app.web.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Walks the views of the foregrounded entries on the main thread (at once, then every 200 ms) and
 * queues the reports: hidden views, then the shown ones, or a clear when none is shown.
 */
public final class BridgeStatics {
    public static final BridgeStatics instance = new BridgeStatics();
    /**
     * Not assigned here. Both runnables and walk post to it, so it must be set before any of them
     * runs.
     */
    public static Handler handler;
    public static final Runnable startTask = new Runnable() {
        @Override
        public void run() {
            instance.walk();
        }
    };
    public static final Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            instance.walk();
            // Reposting after each walk keeps the cycle going until this runnable is removed from
            // handler.
            handler.postDelayed(this, 200L);
        }
    };

    public final HierarchySession session = new HierarchySession();
    public final ViewRegistry registry = new ViewRegistry();

    public void walk() {
        // One timestamp, taken before the scan, stamps both tasks queued by this walk.
        long timestamp = System.nanoTime();
        registry.viewIds.clear();
        registry.pendingIds.clear();
        registry.hiddenIds.clear();
        JSONArray shown = new JSONArray();
        for (WebViewEntry entry : app.web.bridge.ViewRegistry.instance.activeEntries) {
            View view = entry.getView();
            // An entry whose view is gone is left out of both sets, so it is reported neither
            // shown nor hidden.
            if (view == null) {
                continue;
            }
            if (view.isShown()) {
                // The view-to-id map and the id set are filled in the same step, so each shown id
                // also has its view recorded.
                registry.viewIds.put(view, entry.id);
                registry.pendingIds.add(entry.id);
                shown.put(node(view, entry.id));
            } else {
                registry.hiddenIds.add(entry.id);
            }
        }
        if (!registry.hiddenIds.isEmpty()) {
            // Hidden views are reported with an empty childViews list.
            session.taskQueue.enqueue(new HideViewTask(session, registry.hiddenIds, hierarchy(new JSONArray()), timestamp));
        }
        if (!registry.pendingIds.isEmpty()) {
            session.taskQueue.enqueue(new ShowViewTask(session, registry.pendingIds, hierarchy(shown), timestamp));
        } else {
            // Posted to handler rather than queued, so it runs after this walk returns.
            handler.post(new TaskPoster(this));
        }
    }

    /** The screen with the given views on it. */
    public static JSONObject hierarchy(JSONArray childViews) {
        // Reads the context from ApplicationHolder, so that context must be set before the first
        // walk.
        DisplayMetrics metrics = ApplicationHolder.instance.context.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "width", metrics.widthPixels);
        JsonUtils.put(json, "height", metrics.heightPixels);
        JsonUtils.put(json, "childViews", childViews);
        return json;
    }

    public static JSONObject node(View view, String id) {
        int[] location = new int[2];
        // x and y are screen pixels from getLocationOnScreen; width and height are the view's
        // laid-out size.
        view.getLocationOnScreen(location);
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "id", id);
        JsonUtils.put(json, "x", location[0]);
        JsonUtils.put(json, "y", location[1]);
        JsonUtils.put(json, "width", view.getWidth());
        JsonUtils.put(json, "height", view.getHeight());
        return json;
    }
}
