/*
 * Background poller started by checkOrder for the shared pendingOrders list. After a first 25 s
 * wait it posts each pending order id, signed with the app key, to the payment checkorder
 * endpoint, and hands every reply with result 200 to messageHandler as a message with what 100100.
 * Orders that are confirmed or have been checked 25 times are dropped, and the loop sleeps 20 s
 * between rounds until the list is empty, when the thread ends.
 */
package com.melredor.sdk.solnomex;

import android.os.Message;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCheckTask
  implements Runnable
{
  final ManweiSDK sdk;
  
  OrderCheckTask(ManweiSDK paramManweiSDK)
  {
    this.sdk = paramManweiSDK;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // Interruption only cuts the first wait short; polling still goes ahead.
      Thread.sleep(25000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    // Poll the pending orders until each is confirmed or has been checked 25 times
    for (;;)
    {
      for (int j = 0; j < this.sdk.pendingOrders.size(); j++)
      {
        OrderFind localOrderFind1 = (OrderFind)this.sdk.pendingOrders.get(j);
        // The count rises once per round, so an order is queried at most 25 times, after about 25
        // s plus 24 × 20 s of waiting, roughly 505 s, plus request time.
        int k = 1 + localOrderFind1.getCount();
        localOrderFind1.setCount(k);
        HashMap localHashMap = new HashMap();
        String str1 = localOrderFind1.getOrderId();
        localHashMap.put("orderId", str1);
        StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(MLSDK.getInstance().getCurrChannel()));
        String str2 = localStringBuilder1.toString();
        localHashMap.put("channelId", str2);
        Map localMap = MLHttpUtils.getHeaderParams();
        String str3 = MLSDK.getInstance().getAppKey();
        // The signature covers the body and the header params and is then added to the headers as
        // X-App-Sign.
        String str4 = MLHttpUtils.Sign(localHashMap, localMap, str3);
        localMap.put("X-App-Sign", str4);
        StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf(MLSDK.getInstance().getMainURL()));
        String str5 = "/payment/pay/checkorder";
        StringBuilder localStringBuilder4 = localStringBuilder3.append(str5);
        String str7 = localStringBuilder4.toString();
        String str8 = MLHttpUtils.sendPost(str7, localHashMap, localMap);
        String str9 = "sdf";
        StringBuilder localStringBuilder6 = new StringBuilder("result:");
        String str10 = str8;
        StringBuilder localStringBuilder7 = localStringBuilder6.append(str10);
        String str11 = localStringBuilder7.toString();
        Log.d(str9, str11);
        if (str8 != null)
        {
          try
          {
            int i3 = new JSONObject(str8).optInt("result");
            if (i3 == 200)
            {
              // Removing at j and stepping j back keeps the next order from being skipped.
              this.sdk.pendingOrders.remove(j);
              j--;
              Message localMessage = new Message();
              // OrderResultHandler ignores any message whose what is not 100100.
              localMessage.what = 100100;
              localMessage.obj = str8;
              if (this.sdk.messageHandler != null) {
                this.sdk.messageHandler.sendMessage(localMessage);
              }
            }
          }
          catch (JSONException localJSONException) {}
        }
      }
      for (int i = 0; i < this.sdk.pendingOrders.size(); i++)
      {
        OrderFind localOrderFind2 = (OrderFind)this.sdk.pendingOrders.get(i);
        // Exactly 25 matches because each round adds one; a confirmed order was already removed
        // above.
        if (localOrderFind2.getCount() == 25)
        {
          this.sdk.pendingOrders.remove(i);
          i--;
        }
      }
      // Ending here is what lets checkOrder start a fresh thread for the next order.
      if (this.sdk.pendingOrders.size() == 0) {
        return;
      }
      try
      {
        Thread.sleep(20000L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
