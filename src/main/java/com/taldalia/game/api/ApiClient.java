/*
 * Static entry points for the pay-side server calls. refreshToken and getWebPayInit pass their
 * arguments unchanged to NetRequests. checkAdultPay runs InitRequest.checkAdultPay in a background
 * task, then calls allbackinfosuccess for any reply that came back and allbackinfoerror when none
 * did.
 */
package com.taldalia.game.api;

import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.InitRequest;
import com.taldalia.game.request.NetRequests;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/** The pay-side server calls; token refresh and web pay init are the same calls as in NetRequests. */
public final class ApiClient {

    /**
     * Same call as NetRequests.refreshToken, with params and listener passed through.
     */
    public static void refreshToken(Map<String, String> params, RefreshTokenListener listener) {
        NetRequests.refreshToken(params, listener);
    }

    public static void getWebPayInit(Map<String, String> params, WebPayInitCallback callback) {
        NetRequests.initWebPay(params, callback);
    }

    /** Adult-spend check; no reply calls allbackinfoerror. */
    public static void checkAdultPay(final Map<String, String> params, final AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Allbackinfo>() {
                    @Override
                    public Allbackinfo doInBackground(IPublishProgress publishProgress, Object... handlers) {
                        try {
                            // params is captured by the anonymous class, which is why it is final,
                            // and sent as given.
                            return InitRequest.checkAdultPay(params);
                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure is reported the same way as a missing reply.
                            return null;
                        }
                    }
                })
                .setPostExecute(new IPostExecute<Allbackinfo>() {
                    @Override
                    public void onPostExecute(Allbackinfo allbackinfo) {
                        // Success means only that a reply came back; a nonzero code also reaches
                        // allbackinfosuccess, so the listener must check getCode.
                        if (allbackinfo == null) {
                            listener.allbackinfoerror();
                        } else {
                            listener.allbackinfosuccess(allbackinfo);
                        }
                    }
                })
                .start();
    }
}
