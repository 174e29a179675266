package com.melredor.sdk.deviceUtils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.melredor.sdk.utils.MsaIdCallback;

/**
 * Asks the device's MSA service (the OAID SDK, loaded at application start by JLibrary.InitEntry) for the OAID
 * and hands it to the callback.
 */
public class MiitHelper implements IIdentifierListener {
    private final MsaIdCallback callback;
    private boolean supportOAID;

    public MiitHelper(MsaIdCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        // The ids arrive later through onSupport; the returned code is only written to the log.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.d("MiitHelper", "InitSdk: " + code);
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        // A null or unsupported supplier leaves supportOAID false, and the callback is then never
        // called.
        supportOAID = supplier != null && supplier.isSupported();
        if (supportOAID) {
            callback.onIdsValid(supplier.getOAID());
        }
    }

    public boolean getIsSupportOAID() {
        return supportOAID;
    }
}
