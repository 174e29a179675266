/*
 * Marks listed registry entries visible and pushes the current view hierarchy to them, but only
 * when it differs from the last one stored on the HierarchySession. The comparison and the update
 * of that stored JSON run on the queue's single worker thread, so tasks see it in queue order.
 * Delivery happens afterwards in onPostExecute.
 */
package app.web.tasks;

import android.text.TextUtils;

import app.web.bridge.BridgeCaller;
import app.web.bridge.ViewRegistry;
import app.web.loader.SessionRecord;
import app.web.model.WebViewEntry;
import app.web.util.JsonUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class ShowViewTask extends ViewTask {
    public ShowViewTask(TaskHost executor, HashSet<String> set, JSONObject jsonObject, long timestamp) {
        super(executor, set, jsonObject, timestamp);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Skip when the hierarchy has not changed since the last send
        if (JsonUtils.isSame(this.json, ((HierarchySession) this.executor).json)) {
            // A null result makes executeNext send nothing while still advancing the queue.
            return null;
        } else {
            ((HierarchySession) this.executor).json = this.json;
            return this.json.toString();
        }
    }

    @Override
    public void executeNext(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            ViewRegistry receiver = ViewRegistry.instance;
            if (receiver != null) {
                for (WebViewEntry webViewEntry : Collections.unmodifiableCollection(receiver.entries)) {
                    if (this.viewIds.contains(webViewEntry.id)) {
                        SessionRecord registryEntry = webViewEntry.record;
                        if (this.timestamp >= registryEntry.lastSeen) {
                            // Unlike HideViewTask, this sets the state and sends on every accepted
                            // change, not only on a transition.
                            registryEntry.state = SessionRecord.AdState.AD_STATE_VISIBLE;
                            Object nativeView = registryEntry.getNativeView();
                            BridgeCaller.NativeBridge.invoke(nativeView, "setNativeViewHierarchy", jsonString);
                        }
                    }
                }
            }
        }
        // Runs even when nothing was sent, so an unchanged hierarchy never stalls the queue.
        super.executeNext(jsonString);
    }

    @Override
    public void onPostExecute(Object jsonString) {
        executeNext((String) jsonString);
    }
}
