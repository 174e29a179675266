package com.solnomex.account;

import org.json.JSONObject;

/** The answer of MelreDor.Login: the server's login data, or the failure code. */
public interface OnLoginListener {
    void onSuccess(JSONObject data);

    /**
     * A failure carries only the code, never a data object.
     */
    void onFailure(int code);
}
