/*
 * Stand-in for the Facebook SDK (com.facebook): only the members the code calls. Sign-in completes only with the
 * identity a run gives (AccessToken.signIn), else it reports cancel; shares are recorded, nothing is sent.
 */
package com.facebook;

import android.os.Bundle;
import org.json.JSONObject;

/** The "me" request: answers with the signed-in identity. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    /**
     * Answers at once on the caller's thread; Facebook's answers asynchronously.
     */
    public void executeAsync() {
        JSONObject me = null;
        if (token != null) {
            try {
                me = new JSONObject().put("id", token.userId).put("name", token.name).put("email", token.email)
                        .put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            } catch (Exception e) {
                me = null;
            }
        }
        callback.onCompleted(me, new GraphResponse(me));
    }
}
