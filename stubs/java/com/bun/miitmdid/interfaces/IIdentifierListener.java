/*
 * Stand-in for the MSA device identifier SDK (com.bun.miitmdid, "OAID" SDK, not served by any registry): only the
 * members the code calls. Receives the identifiers once the SDK has them.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
