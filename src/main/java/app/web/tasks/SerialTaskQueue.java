/*
 * Runs BaseViewTasks one at a time, in submission order, on a single-thread executor. enqueue
 * starts a task only when none is current. Each finished task's executeNext clears currentTask and
 * polls the next one.
 */
package app.web.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskQueue implements BaseViewTask.TaskQueueHost {
    public BaseViewTask currentTask = null;
    public final ArrayDeque<BaseViewTask> pendingTasks;
    public final ThreadPoolExecutor executor;
    public final BlockingQueue<Runnable> workQueue;

    public SerialTaskQueue() {
        this.pendingTasks = new ArrayDeque<>();
        this.workQueue = new LinkedBlockingQueue<Runnable>();
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.workQueue);
    }

    public void enqueue(BaseViewTask task) {
        // Links the task back to this queue so its executeNext can pull the following task.
        task.queue = this;
        this.pendingTasks.add(task);
        if (this.currentTask == null) {
            this.currentTask = this.pendingTasks.poll();
            if (this.currentTask != null) {
                this.currentTask.executeOnExecutor(this.executor);
            }
        }
    }
}
