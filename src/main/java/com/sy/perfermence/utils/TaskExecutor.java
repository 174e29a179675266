package com.sy.perfermence.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the profiler's sampling and uploads, so reports leave in the order they were made.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * The thread is never shut down; a blocked task delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Tasks run one at a time, in submission order.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
