package com.melredor.sdk;

/** Handed to the game with onScreenCapturer; the game answers through it. */
public interface IScreenCapturerCallBack {
}
