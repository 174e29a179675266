package com.sy.perfermence.callback;

/**
 * Whether the last report reached the server.
 */
public interface ResultCallback {
    /**
     * b is true only when the server accepted the last report.
     */
    void callBack(boolean b);
}
