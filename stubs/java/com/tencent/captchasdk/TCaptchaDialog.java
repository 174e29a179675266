/*
 * Stand-in for the Tencent slide captcha (com.tencent.captchasdk): an Activity that finishes at once with RESULT_OK and
 * retJson; the puzzle counts as solved only when a run allows it (TCaptchaPopupActivity.solveNext), else closed.
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

public class TCaptchaDialog extends Dialog {
    public TCaptchaDialog(Context context) {
        super(context);
    }
}
