package app.web.tasks;

import org.json.JSONObject;

/**
 * The view-hierarchy reports' queue and the hierarchy last sent (null once cleared).
 */
public final class HierarchySession implements BaseViewTask.TaskHost {
    public JSONObject json;
    /**
     * Both reports of a walk go to this one queue, the hide report first.
     */
    public final SerialTaskQueue taskQueue = new SerialTaskQueue();
}
