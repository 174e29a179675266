/*
 * Stand-in for the MSA device identifier SDK (com.bun.miitmdid, not served by any registry): only the members the
 * code calls. As on a phone with the vendor's identifier service, it answers only after a certificate (PEM) was
 * accepted (else 1008616), then calls the listener at once (1008610) with one random OAID per device, kept in its own
 * preferences file; VAID and AAID are per app. The SDK's older form (InitSdk without the id choice, loaded through
 * JLibrary.InitEntry) took no certificate and answers the same way.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import java.util.UUID;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20230516;

    private static volatile boolean certAccepted;

    /** Accepts a PEM certificate. */
    public static boolean InitCert(Context context, String pem) {
        certAccepted = pem != null && pem.contains("-----BEGIN CERTIFICATE-----") && pem.contains("-----END CERTIFICATE-----");
        return certAccepted;
    }

    /** It answers at once, so no timeout applies. */
    public static void setGlobalTimeout(long millis) {
    }

    public static int InitSdk(Context context, boolean logOn, boolean oaid, boolean vaid, boolean aaid,
                              IIdentifierListener listener) {
        if (!certAccepted) {
            return 1008616;
        }
        return answer(context, oaid, vaid, aaid, listener);
    }

    /** The older form: no certificate; all three ids. */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return answer(context, true, true, true, listener);
    }

    private static int answer(Context context, boolean oaid, boolean vaid, boolean aaid, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_standin", Context.MODE_PRIVATE);
        final String deviceOaid = id(sp, "oaid");
        final String appVaid = id(sp, "vaid");
        final String appAaid = id(sp, "aaid");
        final boolean wantOaid = oaid;
        final boolean wantVaid = vaid;
        final boolean wantAaid = aaid;
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return wantOaid ? deviceOaid : "";
            }

            @Override
            public String getVAID() {
                return wantVaid ? appVaid : "";
            }

            @Override
            public String getAAID() {
                return wantAaid ? appAaid : "";
            }
        });
        return 1008610;
    }

    private static String id(SharedPreferences sp, String key) {
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(key, id).commit();
        }
        return id;
    }
}
