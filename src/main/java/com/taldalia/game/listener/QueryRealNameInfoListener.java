package com.taldalia.game.listener;

import com.taldalia.game.bean.RealName;

public interface QueryRealNameInfoListener {
    void queryRealNameResult(RealName realName);
}
