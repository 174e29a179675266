/*
 * Shares a link or a local image to Facebook through a ShareDialog held by a process-wide
 * singleton, and reports the outcome to the FbICallback given to the latest share call. For images
 * it shows the dialog directly when photo sharing can be shown. Otherwise it first runs a Facebook
 * login with a separate callback manager, and it shows the photo dialog once that login succeeds.
 * The host activity must forward its results to onActivityResult, which routes the login and share
 * request codes to their own callback managers.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

public class FaceBookShare {
    /**
     * Receives share dialog results; onActivityResult feeds it only for the share request code.
     */
    public CallbackManager callbackManager = CallbackManager.Factory.create();
    private ShareDialog shareDialog;
    /**
     * Built on the first getInstance call with that call's activity; later calls return the same
     * instance, so the dialog stays bound to the first activity.
     */
    private static volatile FaceBookShare faceBookShare;
    /**
     * Callback from the most recent share call; each call replaces it, so a result that arrives
     * late goes to whichever callback was set last.
     */
    private FbICallback<String> callback;

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * threads race.
     */
    public static FaceBookShare getInstance(Activity activity) {
        if (faceBookShare == null) {
            synchronized (FaceBookShare.class) {
                if (faceBookShare == null) {
                    faceBookShare = new FaceBookShare(activity);
                }
            }
        }
        return faceBookShare;
    }

    private FaceBookShare(Activity activity) {
        shareDialog = new ShareDialog(activity);
        // Share outcomes are forwarded to the current callback; errors are also logged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException e) {
                LeLanLog.e("分享失败" + e.toString());
                callback.onError();
            }
        });
    }

    /**
     * Created only on the image path when photo sharing can't be shown directly; it stays null
     * until then, which is why onActivityResult checks it.
     */
    private CallbackManager loginCallbackManager;

    /**
     * 这个函数必须要重写获取反馈
     * facbook需要回调登录和分享两个接口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent
                                         data) {
        // Login results go to the login callback manager created in share(), share results go to
        // the dialog's manager, and other request codes are ignored.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            if (loginCallbackManager != null)
                loginCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()) {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True for link and Open Graph content classes; for photo content, true only while the current
     * access token is active.
     */
    public static boolean canShow(Class<? extends ShareContent> isLink) {
        return canShowWebTypeCheck(isLink);
    }

    private static boolean canShowWebTypeCheck(
            Class<? extends ShareContent> shareContentClass) {
        return ShareLinkContent.class.isAssignableFrom(shareContentClass) ||
                ShareOpenGraphContent.class.
                        isAssignableFrom(shareContentClass) ||
                (SharePhotoContent.class.
                        isAssignableFrom(shareContentClass) &&
                        AccessToken.isCurrentAccessTokenActive());
    }

    /**
     * @param url       分享的链接
     * @param callback  分享回调函数
     * @param shareType 分享类型
     */
    public void share(final String url, final FbICallback<String> callback, String shareType) {
        this.callback = callback;
        // Any shareType other than "image" is treated as a link share, with url parsed as the
        // content URL.
        if ("image".equals(shareType)) {
            // On the image path, url is a local file path that is decoded into a bitmap.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                Bitmap image = BitmapFactory.decodeFile(url);
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            } else {
                // The SDK is initialized with the application context before the login runs
                // through LoginManager.
                FacebookSdk.sdkInitialize(LeLanSDK.getInstance().getContext().getApplicationContext());
                //登录
                loginCallbackManager = CallbackManager.Factory.create();
                // When login succeeds, the same photo is decoded and shown; cancel and error go
                // straight to the share callback.
                LoginManager.getInstance().registerCallback(loginCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Bitmap image = BitmapFactory.decodeFile(url);
                        SharePhoto photo = new SharePhoto.Builder()
                                .setBitmap(image)
                                .build();
                        SharePhotoContent content = new SharePhotoContent.Builder()
                                .addPhoto(photo)
                                .build();
                        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        callback.onError();
                    }
                });
                //请求公开信息权限
                LoginManager.getInstance().logInWithReadPermissions(LeLanSDK.getInstance().getContext(), Arrays.asList("public_profile"));
            }
        } else {
            // Link shares always carry the fixed title and description given here.
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setContentTitle("Game share").setContentDescription("Good game").build();
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }
}
