package app.web.tasks;

import android.os.AsyncTask;

public abstract class BaseViewTask extends AsyncTask {
    public final TaskHost executor;
    public TaskQueueHost queue;

    public BaseViewTask(TaskHost executor) {
        this.executor = executor;
    }

    /**
     * Runs once per finished task to start the next one. queue must be a SerialTaskQueue, or the
     * cast throws.
     */
    public void executeNext(String result) {
        if (this.queue != null) {
            // It's a serial task queue
            SerialTaskQueue queue = (SerialTaskQueue) this.queue;
            // Clearing currentTask marks the queue idle when nothing is pending, so the next
            // enqueue() starts at once.
            queue.currentTask = null;
            queue.currentTask = queue.pendingTasks.poll();
            if (queue.currentTask != null) {
                queue.currentTask.executeOnExecutor(queue.executor);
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
