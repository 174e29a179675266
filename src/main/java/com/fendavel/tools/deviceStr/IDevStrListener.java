package com.fendavel.tools.deviceStr;

/** Result of the device fingerprint request. */
public interface IDevStrListener {

    void onSuccess(String devStr);

    void onFailed(int code, String msg);
}
