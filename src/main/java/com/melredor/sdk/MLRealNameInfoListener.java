package com.melredor.sdk;

/** The answer to a real-name query: whether the player is registered, and the age. */
public interface MLRealNameInfoListener {
    void onRealNameResult(boolean registered, int age);
}
