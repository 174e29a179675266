package app.web.tasks;

import android.os.AsyncTask;

public abstract class BaseViewTask extends AsyncTask {
    public final TaskHost executor;
    public TaskQueueHost q;

    public BaseViewTask(TaskHost executor) {
        this.executor = executor;
    }

    /**
     * Runs once per finished task to start the next one. q must be a SerialTaskQueue, or the cast
     * throws.
     */
    public void executeNext(String result) {
        if (this.q != null) {
            // It's a serial task queue
            SerialTaskQueue accessor = (SerialTaskQueue) this.q;
            // Clearing currentTask marks the queue idle when nothing is pending, so the next
            // enqueue() starts at once.
            accessor.currentTask = null;
            accessor.currentTask = (BaseViewTask) accessor.pendingTasks.poll();
            if (accessor.currentTask != null) {
                accessor.currentTask.executeOnExecutor(accessor.executor);
            }
        }
    }
    
    @Override
    public void onPostExecute(Object result) {
        executeNext((String) result);
    }
    
    public interface TaskHost {
    }
    
    public interface TaskQueueHost {
    }
}
