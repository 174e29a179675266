/*
 * Receives a RealName reply; RealNameQueryCallback passes null on any failure.
 */
package com.taldalia.game.listener;

import com.example.sdklibrary.bean.RealName;

public interface QueryRealNameInfoListener {
    void queryRealNameResult(RealName realName);
}
