/*
 * Receives the outcome of the channel account login and turns it into MLSDK results. Failure
 * reports code 5. Success marks the SDK as logged in, builds a credential map from the returned
 * JSON, and reports code 4 followed by that map.
 */
package com.melredor.sdk.solnomex;

import com.solnomex.account.OnLoginListener;
import com.melredor.sdk.MLSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginListener
  implements OnLoginListener
{
  final ManweiSDK sdk;
  
  LoginListener(ManweiSDK sdk)
  {
    this.sdk = sdk;
  }
  
  @Override
  public final void onFailure(int code)
  {
    MLSDK.getInstance().onResult(5, "Login fail");
  }
  
  @Override
  public final void onSuccess(JSONObject result)
  {
    try
    {
      // State is set before the result is parsed, so it stays StateLogined even when a missing
      // userToken aborts the callback and no result is sent.
      this.sdk.state = SdkState.StateLogined;
      String loginType = result.optString("loginType");
      HashMap loginResult = new HashMap();
      // WeChat logins send code and "solnomex". Every other login requires "userToken", and if it
      // is missing getString throws, so no login result is delivered.
      if ((loginType != null) && (loginType.equals("weixin")))
      {
        String code = result.optString("code");
        String solnomex = result.optString("solnomex");
        loginResult.put("code", code);
        loginResult.put("solnomex", solnomex);
      }
      else
      {
        loginResult.put("userToken", result.getString("userToken"));
        loginResult.put("solnomex", "vendor");
      }
      MLSDK.getInstance().onResult(4, "Login success");
      MLSDK.getInstance().onLoginResult(loginResult);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
