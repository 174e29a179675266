/*
 * Adapts the host framework's user interface to the ManweiSDK singleton. The constructor
 * initialises the SDK with the activity and the framework parameters, and each supported call is
 * forwarded, with extra logging on login and submitExtraData.
 */
package com.melredor.sdk.solnomex;

import android.app.Activity;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserAdapter;
import com.melredor.sdk.MLUserExtraData;
import com.taldalia.sdk.utils.Arrays;

public class ManweiUser
  extends MLUserAdapter
{
  /**
   * isSupportMethod answers from this list, so any other method name gives false.
   */
  private String[] supportedMethods = { "login", "switchLogin", "logout", "loginResponse", "submitExtraData", "exit" };
  
  public ManweiUser(Activity activity)
  {
    ManweiSDK.getInstance().initSDK(activity, MLSDK.getInstance().getSDKParams());
  }
  
  @Override
  public void exit()
  {
    ManweiSDK.getInstance().exit();
  }
  
  @Override
  public boolean isSupportMethod(String methodName)
  {
    return Arrays.contain(this.supportedMethods, methodName);
  }
  
  @Override
  public void login()
  {
    Log.d("ManweiSDK", "====================Login=====================");
    ManweiSDK.getInstance().login();
  }
  
  @Override
  public void loginResponse(String response)
  {
    ManweiSDK.getInstance().loginResponse(response);
  }
  
  @Override
  public void logout()
  {
    ManweiSDK.getInstance().logout(1);
  }
  
  @Override
  public void submitExtraData(MLUserExtraData extraData)
  {
    StringBuilder line = new StringBuilder("====================submitExtraData=====================");
    String extraText = "";
    // A null map is logged as nothing, but ManweiSDK.submitExtraData still receives the data.
    if (extraData.getMapUserExtraData() != null) {
      extraText = extraData.getMapUserExtraData().toString();
    }
    line.append(extraText);
    Log.d("ManweiSDK", line.toString());
    ManweiSDK.getInstance().submitExtraData(extraData);
  }
  
  @Override
  public void switchLogin()
  {
    // logout(0) leaves the SDK state unchanged, so switching goes straight into a new login.
    ManweiSDK.getInstance().logout(0);
    ManweiSDK.getInstance().login();
  }
}
