/*
 * Reads the Google Play install referrer: getConnect stores the context, builds a client and
 * starts connecting, and the listener, on an OK response, logs the referrer and saves it under
 * "google_referrer". Each read through getMessage also saves the click and install-begin
 * timestamps under "click_date" and "install_date". Other responses and disconnects are only
 * logged. The single instance keeps just the latest context and client, so getMessage relies on
 * getConnect having run first.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.example.sdklibrary.utils.log.LeLanLog;

public class InstallReferrerUtils {

    private  static InstallReferrerUtils  installReferrerUtils=null;

    private InstallReferrerClient mReferrerClient;

    private InstallReferrerUtils(){
    }


    /**
     * Set by getConnect and used by getMessage and the listener when writing preferences.
     */
    private Context mContext;

    public static   InstallReferrerUtils   getInstance(){
        if (installReferrerUtils==null){
            synchronized (InstallReferrerUtils.class){
                if (installReferrerUtils==null){
                    installReferrerUtils=new InstallReferrerUtils();
                }
            }
        }
        return installReferrerUtils;
    }


    public void  getConnect(Context mContext){
        this.mContext=mContext;
        mReferrerClient= InstallReferrerClient.newBuilder(mContext).build();
        mReferrerClient.startConnection(installReferrerStateListener);
    }



    /**
     * Returns the referrer string, or an empty string when the client throws; timestamps in
     * seconds are stored as decimal strings, so 42 becomes "42".
     */
    private String getMessage() {
        try {
            ReferrerDetails referrerDetails = mReferrerClient.getInstallReferrer();
            String message = referrerDetails.getInstallReferrer();
            long referrerClickTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds();
            long installBeginTimestampSeconds = referrerDetails.getInstallBeginTimestampSeconds();
            SharedPreferencesUtils.setParam(mContext,"click_date",referrerClickTimestampSeconds+"");
            SharedPreferencesUtils.setParam(mContext,"install_date",installBeginTimestampSeconds+"");
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    private InstallReferrerStateListener installReferrerStateListener =new InstallReferrerStateListener(){

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode){
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    // 连接成功
                    LeLanLog.e( "与谷歌商店连接成功"+getMessage());
                    // getMessage runs again here, so the referrer is read and both timestamps are
                    // saved a second time.
                    SharedPreferencesUtils.setParam(mContext,"google_referrer", getMessage());
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    // API not available on the current Play Store app.
                    LeLanLog.e( "与谷歌商店连接失败败" +
                            "：API not available on the current Play Store app");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    // Connection couldn't be established.
                    LeLanLog.e( "InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            LeLanLog.e( "onInstallReferrerServiceDisconnected()");
        }
    };
}
