package com.taldalia.module_oaid;

/** An adapter over one version of the MSA OAID SDK. */
public interface IMiitHelper {

    /**
     * The device's OAID as read through that SDK version.
     */
    String getOaid();
}
