/*
 * Handles Twitter login. initTwitter configures the Twitter SDK with consumer credentials from
 * string resources, and login authorizes through a lazily created TwitterAuthClient. The host
 * forwards activity results to onActivityResult so that client can finish and fire the login
 * callback. On success the callback gets the user name and the numeric user id as text; on failure
 * it gets onFailure. The class is a lazily created singleton that holds one auth client.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.utils.ActivityUtil;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * 推特登录模块
 */
public class TwitterUtils {
    private static final String TAG = "TwitterUtils";
    private static TwitterUtils twitterUtils;
    /**
     * Request code checked for a tweet composer result; only the intent action of that result is
     * logged.
     */
    public static final int TWEET_COMPOSER_REQUEST_CODE = 10086;
    /**
     * Shared by login and onActivityResult, so the result is delivered to the same client that
     * started authorization.
     */
    private TwitterAuthClient mTwitterAuthClient;

    private TwitterUtils() {
    }

    public static TwitterUtils getInstance() {
        if (twitterUtils == null) {
            // Locks on ActivityUtil's class object, while the auth client below locks on this
            // class.
            synchronized (ActivityUtil.class) {
                if (twitterUtils == null) {
                    twitterUtils = new TwitterUtils();
                }
            }
        }
        return twitterUtils;
    }

    private TwitterAuthClient getTwitterAuthClient() {
        if (mTwitterAuthClient == null) {
            synchronized (TwitterUtils.class) {
                if (mTwitterAuthClient == null) {
                    mTwitterAuthClient = new TwitterAuthClient();
                }
            }
        }
        return mTwitterAuthClient;
    }

    /**
     * 初始化twitter
     *
     * @param context
     */
    public void initTwitter(Context context) {
        // Any exception from resource lookup or SDK setup is swallowed, so initTwitter never
        // throws.
        try {
            String consumerKey = context.getString(ResourceUtil.getStringId(context, "twitter_consumer_key"));
            String consumerSecret = context.getString(ResourceUtil.getStringId(context, "twitter_consumer_secret"));
            // Empty credentials leave the SDK uninitialized and raise no error.
            if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret))
                return;
            // Debug logging and debug mode are both switched on in this config.
            TwitterConfig config = new TwitterConfig.Builder(context)
                    .logger(new DefaultLogger(Log.DEBUG))//debug-level logging
                    .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))//pass the created app Consumer KEY and Secret also called API Key and Secret
                    .debug(true)//enable debug mode
                    .build();
            Twitter.initialize(config);
        } catch (Exception e) {
            //init twitter fail ，the consumerKey or consumerSecret may be invalid.
        }
    }

    /**
     * 推特登录,成功获取用户信息后在调用onActivityResult方法
     *
     * @param activity
     * @param twitterLoginCallBack
     */
    public void login(final Activity activity, final TwitterLoginCallBack twitterLoginCallBack) {
        // authorize starts the login screen; the callback runs only after onActivityResult passes
        // the result to the same client.
        getTwitterAuthClient().authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                String userName = result.data.getUserName();
                // The numeric user id is turned into a string by concatenation.
                String userId = result.data.getUserId() + "";
                LeLanLog.e("推特成功登录回调" + "userName:" + userName + ",userId:" + userId);
                Log.i("userName", userName);
                Log.i("userId", userId);
                if (twitterLoginCallBack != null) {
                    twitterLoginCallBack.onSuccess(userName, userId);
                }
            }

            @Override
            public void failure(TwitterException e) {
                LeLanLog.e("推特报错" + e.toString());
                if (twitterLoginCallBack != null) {
                    twitterLoginCallBack.onFailure();
                }
            }
        });
    }

    /*****
     * 这个函数必须要重写获取反馈
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The two checks are independent, and any exception is swallowed, for example when
            // data is null on a composer result.
            if (requestCode == getTwitterAuthClient().getRequestCode()) {
                getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
                LeLanLog.e("分享结果" + data.getAction());
            }
        } catch (Exception e) {
        }
    }

    public interface TwitterLoginCallBack {
        void onSuccess(String userName, String userId);

        void onFailure();
    }

    /**
     * Scheme prefix and separator for building android.resource URIs.
     */
    public final static String ANDROID_RESOURCE = "android.resource://";

    public final static String FOREWARD_SLASH = "/";

}
