/*
 * Stand-in for Play Core in-app review (com.google.android.play.core): the review flow finishes at once; launches are
 * counted so that a run can see them.
 */
package com.google.android.play.core.tasks;

public class Task<T> {
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        // Always true here, while real Play Core tasks can fail.
        return true;
    }

    public T getResult() {
        return result;
    }
}
