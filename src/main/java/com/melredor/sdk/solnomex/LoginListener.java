package com.melredor.sdk.solnomex;

import com.solnomex.account.OnLoginListener;
import com.melredor.sdk.MLSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login callback. It maps the account result into the map passed to onLoginResult.
 */
final class LoginListener
  implements OnLoginListener
{
  final ManweiSDK sdk;
  
  LoginListener(ManweiSDK paramManweiSDK)
  {
    this.sdk = paramManweiSDK;
  }
  
  @Override
  public final void onFailure(int paramInt)
  {
    MLSDK localMLSDK = MLSDK.getInstance();
    // Failure is reported as result 5, with the error code dropped.
    localMLSDK.onResult(5, "Login fail");
  }
  
  @Override
  public final void onSuccess(JSONObject paramJSONObject)
  {
    try
    {
      // The state is set before parsing, so it stays StateLogined even if reading userToken
      // throws.
      SdkState localSdkState = SdkState.StateLogined;
      this.sdk.state = localSdkState;
      String str1 = paramJSONObject.optString("loginType");
      HashMap localHashMap = new HashMap();
      // WeChat logins send code and "solnomex". Every other login requires "userToken", and if it
      // is missing getString throws, so no login result is delivered.
      if ((str1 != null) && (str1.equals("weixin")))
      {
        String str2 = paramJSONObject.optString("code");
        String str3 = paramJSONObject.optString("solnomex");
        localHashMap.put("code", str2);
        localHashMap.put("solnomex", str3);
      }
      else
      {
        String str4 = paramJSONObject.getString("userToken");
        localHashMap.put("userToken", str4);
        localHashMap.put("solnomex", "vendor");
      }
      MLSDK localMLSDK1 = MLSDK.getInstance();
      // Result 4 is sent before the login result map.
      localMLSDK1.onResult(4, "Login success");
      MLSDK localMLSDK2 = MLSDK.getInstance();
      localMLSDK2.onLoginResult(localHashMap);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
