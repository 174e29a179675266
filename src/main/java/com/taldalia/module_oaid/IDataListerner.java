package com.taldalia.module_oaid;

/** Receives the certificate text (or "" when none could be had). */
public interface IDataListerner {

    /**
     * Runs on the fetching thread, so UI work must be posted to the main thread.
     */
    void callBackData(String result);
}
