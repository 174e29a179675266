package com.taldalia.game.util.net;

/** Receives a LeLanAsyncTask's result on the main thread. */
public interface IPostExecute<Result> {

    /**
     * Runs on the main thread, with null when no background step was set.
     */
    void onPostExecute(Result result);
}
