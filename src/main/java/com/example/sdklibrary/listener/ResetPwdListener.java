/*
 * Callback for ResetPwdInfo: success passes it, error (getreserpswerror) passes nothing.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.ResetPwdInfo;

public interface ResetPwdListener {
    void getresetpswsucceess(ResetPwdInfo resetPwdInfo);
    void getreserpswerror();
}
