package com.sy.perfermence.callback;

/**
 * Result of the profiler's session set-up: whether it succeeded, and the server's time (or the reason it failed).
 */
public interface Completion {
    /**
     * b is true on success; message then holds the server time, otherwise the reason.
     */
    void callBack(boolean b, String message);
}
