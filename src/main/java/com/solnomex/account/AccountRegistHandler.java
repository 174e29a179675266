package com.solnomex.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.utils.LoadingDialog;

/** The registration screen's messages: 10 toast, 11/12 loading dialog, 14 countdown, 15 registered, 16 code sent. */
class AccountRegistHandler extends Handler {
    final AccountRegist regist;

    AccountRegistHandler(AccountRegist regist) {
        this.regist = regist;
    }

    /**
     * Built with no Looper, so it runs on the thread that makes it. Every case touches the screen,
     * so that must be the UI thread. Every case used needs a non-null msg.obj.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                Toast.makeText(regist, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 11:
                // The old dialog is closed first, so at most one is showing.
                if (regist.loadingDialog != null) {
                    regist.loadingDialog.dismiss();
                }
                regist.loadingDialog = LoadingDialog.createLoadingDialog(regist, msg.obj.toString(), null, null);
                regist.loadingDialog.show();
                break;
            case 12:
                if (regist.loadingDialog != null && regist.loadingDialog.isShowing()) {
                    regist.loadingDialog.dismiss();
                }
                break;
            case 14:
                // The text must be a whole number; the countdown sends the seconds left.
                regist.ShowBtnState(Integer.parseInt(msg.obj.toString()));
                break;
            case 15:
                regist.registerFinish(msg.obj.toString());
                break;
            case 16:
                regist.getVcodeFinish(msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
