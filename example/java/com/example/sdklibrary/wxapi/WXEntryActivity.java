/*
 * The example game's WeChat entry: WeChat answers the app's <package>.wxapi.WXEntryActivity (under
 * Robolectric the app is the merged manifest's package, com.example.sdklibrary). The sign-in answer goes to
 * the MelreDor login as the login screens hand on theirs: loginType "weixin" saved in "AccountInfo" and the
 * login callback given {loginType, code, solnomex}.
 */
package com.example.sdklibrary.wxapi;

import android.app.Activity;
import android.os.Bundle;
import com.melredor.sdk.MLSDK;
import com.solnomex.account.MelreDor;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, MLSDK.getInstance().getSDKParams().getString("weixin_AppId"), true)
                .handleIntent(getIntent(), this);
        finish();
    }

    public void onResp(BaseResp resp) {
        try {
            JSONObject data = new JSONObject();
            data.put("loginType", "weixin");
            data.put("code", ((SendAuth.Resp) resp).code);
            // the login source, as the SDK's own account logins name theirs "vendor"
            data.put("solnomex", "weixin");
            getSharedPreferences("AccountInfo", 0).edit().putString("loginType", "weixin").commit();
            if (MelreDor.getLoginCallback() != null) {
                MelreDor.getLoginCallback().onSuccess(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
