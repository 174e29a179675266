/*
 * Receives the SDKTimeBean reply of the online time query.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.SDKTimeBean;

public interface GetSDKTimeListener {
    void getTimeSuccess(SDKTimeBean sdkTimeBean);
}
