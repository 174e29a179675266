/*
 * Success-only callback delivering SDKConfigInfo; no error method is declared here.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.SDKConfigInfo;

public interface SDKConfigListener {
    void onSdkConfigSuccess(SDKConfigInfo sdkConfigInfo);
}
