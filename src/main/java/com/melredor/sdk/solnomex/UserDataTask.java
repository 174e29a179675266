/*
 * Background task that posts the SDK's access token to the tfuserdata endpoint under the main URL.
 * The response text, or null when there is no URL or the request fails, goes to
 * ManweiSDK.dealSixTTData on the main thread.
 */
package com.melredor.sdk.solnomex;

import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class UserDataTask extends AsyncTask
{

    UserDataTask(ManweiSDK manweisdk)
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
        String s1;
        s1 = null;
        Map hashmap;
        HashMap hashmap1;
        try
        {
            hashmap = new HashMap();
            hashmap.put("accessToken", MLSDK.getInstance().getAccessToken());
            hashmap1 = new HashMap();
            String s3 = MLSDK.getInstance().getMainURL();
            // With no main URL no request is sent and null is returned.
            if (s3 != null)
            {
                s1 = MLHttpUtils.sendPost((new StringBuilder(String.valueOf(s3))).append("/Adm/IData/API/tfuserdata").toString(), hashmap, hashmap1);
                Log.d(sdk.logTag, s1);
                return s1;
            }
        }
        catch (Exception exception)
        {
            Log.e(sdk.logTag, exception.getMessage());
            exception.printStackTrace();
        }
        return s1;
    }

    protected final void onPostExecute(Object obj)
    {
        // Runs on the main thread; a null result from a failure is passed through as is.
        sdk.dealSixTTData((String)obj);
    }

    final ManweiSDK sdk;
}
