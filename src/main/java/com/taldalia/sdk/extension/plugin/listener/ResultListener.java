/*
 * Callback for an outcome, reporting success or failure, each with a numeric code and a message.
 */
package com.taldalia.sdk.extension.plugin.listener;

public interface ResultListener {
  public void onSuccessResult(int resultCode,String msg);
  public void onFailResult(int resultCode,String msg);

}
