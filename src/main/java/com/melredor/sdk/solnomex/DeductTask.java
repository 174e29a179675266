/*
 * Background task that posts the SDK's bid as "source" to the GameDeduct endpoint under the main
 * URL. The response text, or null when there is no URL or the request fails, is handed to
 * ManweiSDK.dealTTData on the main thread.
 */
package com.melredor.sdk.solnomex;

import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class DeductTask extends AsyncTask
{

    DeductTask(ManweiSDK manweisdk)
    {
        super();
        sdk = manweisdk;
    }

    /**
     * AsyncTask is raw here, so this Object[] override casts its arguments and delegates to the
     * typed method below.
     */
    protected final Object doInBackground(Object aobj[])
    {
        return doInBackground((Void[])aobj);
    }

    protected final String doInBackground(Void avoid[])
    {
        String s;
        s = null;
        Map hashmap;
        HashMap hashmap1;
        try
        {
            hashmap = new HashMap();
            hashmap.put("source", MLSDK.getInstance().getBid());
            hashmap1 = new HashMap();
            Log.d(sdk.logTag, (new StringBuilder("doInBackground\uFF1A")).append(MLSDK.getInstance().getBid()).toString());
            String s2 = MLSDK.getInstance().getMainURL();
            // With no main URL no request is sent and null is returned.
            if (s2 != null)
            {
                s = MLHttpUtils.sendPost((new StringBuilder(String.valueOf(s2))).append("/Adm/IData/GameDeduct/GameDeductAPI").toString(), hashmap, hashmap1);
                Log.d(sdk.logTag, s);
                return s;
            }
        }
        catch (Exception exception)
        {
            // A failed request is logged, and null goes on to onPostExecute.
            Log.e(sdk.logTag, exception.getMessage());
            exception.printStackTrace();
        }
        return s;
    }

    protected final void onPostExecute(Object obj)
    {
        // Runs on the main thread; a null result is passed through unchanged.
        sdk.dealTTData((String)obj);
    }

    final ManweiSDK sdk;
}
