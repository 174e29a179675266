package com.example.sdklibrary.service;

import com.adjust.sdk.Adjust;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * FirebaseMessagingService 的子类，用于处理 Firebase 的推送消息。
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * 新 FCM（Firebase Cloud Messaging）令牌的回调方法。
     * 当应用程序安装或令牌刷新时，系统会分配一个 FCM 令牌，以便来自 Firebase 的推送消息可以送到目标设备。
     *
     * @param token FCM 注册令牌
     */
    @Override
    public void onNewToken(String token) {
        // Runs on install and on every refresh, so Adjust receives each new token in turn.
        LeLanLog.d("Refreshed token: " + token);
        // 将新的 FCM 令牌传递给 Adjust SDK，以便应用 Adjust 的服务
        Adjust.setPushToken(token, this);
    }

}
