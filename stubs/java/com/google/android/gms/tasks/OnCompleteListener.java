/*
 * Stand-in for Play services' task listener (com.google.android.gms.tasks): told when a Task is done.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
