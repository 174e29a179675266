/*
 * Asks the user to rate the app: init creates a Play review manager and asynchronously fetches a
 * ReviewInfo, which evaluate later uses to launch the in-app review flow. When no ReviewInfo is
 * ready yet, launching throws, or the finished flow reports a no-op, evaluate opens the app's Play
 * Store page instead. init must have run, and its request completed, before evaluate can show the
 * in-app flow.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class GpEvaluateUtil {
    private static final String TAG="GpEvaluateUtil";

    private static GpEvaluateUtil gpEvaluateUtil=null;

    private ReviewManager manager;
    private ReviewInfo reviewInfo;

    private GpEvaluateUtil(){
    }


    /**
     * Lazily creates the single shared instance, checking for null again inside the class lock so
     * concurrent first calls still create only one.
     */
    public static GpEvaluateUtil getInstance(){
        if (gpEvaluateUtil==null){
            synchronized (GpEvaluateUtil.class){
                if (gpEvaluateUtil==null){
                    gpEvaluateUtil=new GpEvaluateUtil();
                }
            }
        }
        return gpEvaluateUtil;
    }


    private void launchAppDetail(Context mContext) {
        try {
            if (TextUtils.isEmpty(mContext.getPackageName())){
                return;
            }
            final Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to the Play Store package makes startActivity throw when that
            // app is absent; the exception text is then shown as a toast.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showInfo(mContext,e.toString());
        }
    }


    public  void evaluate(Context mContext){
        try{
            if (manager==null ||reviewInfo==null){
                launchAppDetail(mContext);
                return;
            }
            // The cast requires an Activity; any other context throws here and the catch opens the
            // store page instead.
            Task<Void> flow = manager.launchReviewFlow((Activity) mContext, reviewInfo);
            flow.addOnCompleteListener(task -> {
                if (reviewInfo.toString().contains("isNoOp=true")){
                    launchAppDetail(mContext);
                }

            });
        }catch (Exception e){
            launchAppDetail(mContext);
        }

    }


    public void init(Context mContext){
        try {

            if (manager==null){
                manager= ReviewManagerFactory.create(mContext);
            }
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                }
            });
        }catch (Exception e){

        }

    }
}
