/*
 * Base for tasks that carry a copied set of target view ids, a hierarchy JSON, and a timestamp
 * that subclasses compare with each entry's lastSeen.
 */
package app.web.tasks;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ViewTask extends BaseViewTask {
    public final HashSet<String> viewIds;
    public final JSONObject json;
    public final long timestamp;

    public ViewTask(TaskHost executor, HashSet<String> set, JSONObject jsonObject, long timestamp) {
        super(executor);
        this.viewIds = new HashSet<String>(set);
        this.json = jsonObject;
        this.timestamp = timestamp;
    }
}
