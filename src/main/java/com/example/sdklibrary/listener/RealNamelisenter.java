/*
 * Single callback handing a RealName object to ongetRealNameinfsouccess; no failure method.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RealName;

public interface RealNamelisenter {
    void ongetRealNameinfsouccess(RealName realName);
}
