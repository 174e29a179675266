/*
 * Single callback handing back a RealName through queryRealNameResult; no error method.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RealName;

public interface QueryRealNameInfoListener {
    void queryRealNameResult(RealName realName);
}
