/*
 * Receives the Allbackinfo reply of a scan verification.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.Allbackinfo;

public interface ScanVerifyListener {
    void scanVerifySuccess(Allbackinfo allbackinfo);
}
