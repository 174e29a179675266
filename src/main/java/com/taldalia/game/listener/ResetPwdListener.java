/*
 * Receives the ResetPwdInfo reply of a password reset request.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.ResetPwdInfo;

public interface ResetPwdListener {
    void getresetpswsucceess(ResetPwdInfo resetPwdInfo);
}
