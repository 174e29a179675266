/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): builds the link to the WeChat app. WeChat is
 * installed only when a run gives the account signed in to it (signIn); a sign-in request is then answered
 * at once: WeChat opens the app's <package>.wxapi.WXEntryActivity with an auth code made from that account.
 * Without it the link says WeChat is not installed and sends nothing. A server exchanges a code once (account).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    static volatile String identity;
    /** The auth codes WeChat issued and not yet exchanged, with their account. */
    static final java.util.Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();

    /** Gives the WeChat account signed in on this device. */
    public static void signIn(String name) {
        identity = name;
    }

    /** WeChat's answer to a server exchanging an auth code: its account, once; null for a code it never issued. */
    public static String account(String code) {
        return code == null ? null : codes.remove(code);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return identity != null;
            }

            public boolean isWXAppInstalled() {
                return identity != null;
            }

            public boolean sendReq(BaseReq req) {
                if (identity == null) {
                    return false;
                }
                // Any request gets a sign-in answer here, and unlike WeChat its state is not sent
                // back.
                String code = "wx-code-" + identity + "-" + java.util.UUID.randomUUID().toString().substring(0, 8);
                codes.put(code, identity);
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("wx_code", code).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getStringExtra("wx_code") == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("wx_code");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
