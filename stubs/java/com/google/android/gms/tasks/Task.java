/*
 * Stand-in for Play services' Task (com.google.android.gms.tasks), as Google Sign-In and Firebase Messaging hand it
 * back: only the members the code calls. Sign-in completes only with the identity a run gives (GoogleSignIn.signIn),
 * else it fails as cancelled.
 */
package com.google.android.gms.tasks;

/** A finished task: its result, or the exception it failed with. */
public class Task<T> {
    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /** The task is already done: the listener is told at once. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public T getResult() {
        // Gives null for a failed task, while the real getResult throws.
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (error != null && type.isInstance(error)) {
            throw type.cast(error);
        }
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return result;
    }
}
