package com.melredor.sdk.utils;

/** Receives the OAID from MiitHelper. */
public class MsaIdCallback {

    /**
     * Passes the id on as given, null or empty included.
     */
    public void onIdsValid(String oaid) {
        PhoneIUtils.setMsaId(oaid);
    }
}
