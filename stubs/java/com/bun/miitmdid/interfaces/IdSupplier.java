/*
 * Stand-in for the MSA device identifier SDK (com.bun.miitmdid): the identifiers a device's service gives.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
