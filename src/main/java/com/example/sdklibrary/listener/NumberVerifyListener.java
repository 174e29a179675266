/*
 * Success-only callback delivering a NumberVerifyInfo object; no failure method is declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.NumberVerifyInfo;

public interface NumberVerifyListener {
    void onGetNumberVerifyCodeSuccess(NumberVerifyInfo numberVerifyInfo);
}
