/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook.share.widget;

import android.app.Activity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shares as the signed-in identity (recorded in shared); without one the user cancels. */
public class ShareDialog {
    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    public static final List<String> shared = Collections.synchronizedList(new ArrayList<>());
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Always true here, while the SDK returns false for content it cannot show.
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content, Mode mode) {
        AccessToken token = AccessToken.fromIdentity();
        if (token == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        shared.add(token.userId + " " + content);
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(String.valueOf(shared.size())));
        }
    }
}
