/*
 * Success-only callback delivering a GoodIdsInfo object through getBackGoodsInfosuccess; no
 * failure method exists.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.GoodIdsInfo;

public interface GoodIdsInfoListener {
    void getBackGoodsInfosuccess(GoodIdsInfo goodIdsInfo);
}
