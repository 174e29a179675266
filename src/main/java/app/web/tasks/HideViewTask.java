/*
 * Sends the captured view hierarchy to each registered entry whose id the task lists, marks those
 * entries not visible, then lets the serial queue start its next task. The JSON becomes a string
 * on the worker thread, while the marking and the bridge calls happen later in onPostExecute on
 * the main thread.
 */
package app.web.tasks;

import app.web.bridge.BridgeCaller;
import app.web.bridge.ViewRegistry;
import app.web.loader.SessionRecord;
import app.web.model.WebViewEntry;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class HideViewTask extends ViewTask {
    public HideViewTask(TaskHost executor, HashSet<String> set, JSONObject jsonObject, long timestamp) {
        super(executor, set, jsonObject, timestamp);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return this.json.toString();
    }

    @Override
    public void executeNext(String jsonString) {
        ViewRegistry receiver = ViewRegistry.instance;
        if (receiver != null) {
            for (WebViewEntry webViewEntry : Collections.unmodifiableCollection(receiver.entries)) {
                if (this.viewIds.contains(webViewEntry.id)) {
                    SessionRecord registryEntry = webViewEntry.record;
                    // Skips entries seen after this task's snapshot: a task timestamp of 100
                    // against a lastSeen of 120 leaves the entry untouched.
                    if (this.timestamp >= registryEntry.lastSeen) {
                        // Only a change into the not-visible state triggers a send, so repeated
                        // hide tasks send nothing more.
                        if (registryEntry.state != SessionRecord.AdState.AD_STATE_NOTVISIBLE) {
                            registryEntry.state = SessionRecord.AdState.AD_STATE_NOTVISIBLE;
                            Object nativeView = registryEntry.getNativeView();
                            BridgeCaller.NativeBridge.invoke(nativeView, "setNativeViewHierarchy", jsonString);
                        }
                    }
                }
            }
        }
        super.executeNext(jsonString);
    }

    @Override
    public void onPostExecute(Object jsonString) {
        executeNext((String) jsonString);
    }
}
