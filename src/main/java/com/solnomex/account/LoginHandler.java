/*
 * Main-thread message handler for Login. It shows toasts, manages the single loading dialog and
 * passes the login result text to LoginFinish.
 */
package com.solnomex.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnomex.utils.LoadingDialog;
import com.solnomex.utils.ResourceHelper;

class LoginHandler extends Handler {
	final Login login;
	LoginHandler(Login loginVar) {
		this.login = loginVar;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:// msg
			// Codes 10 and 13 call toString on obj, so their senders must pass a non-null obj.
			Toast.makeText(login, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 11:// 显示带有信息的对话框
			// Any previous dialog is dismissed before a new one is created, so only one is kept in
			// login.loadingDialog.
			if(login.loadingDialog != null){
				login.loadingDialog.dismiss();
			}
			if(login.act != null){
				// No dialog is created for a finishing activity.
				if(!login.act.isFinishing()){
					String msgloading = login.getString(ResourceHelper.getIdentifier(login,"R.string.ml_tt_login_1"));
					login.loadingDialog = LoadingDialog.createLoadingDialog(login.act, msgloading,null,null);
					login.loadingDialog.show();
				}
				
			}
			break;
		case 12:// 取消显示对话框
			if(login.loadingDialog!= null && login.loadingDialog.isShowing()){
				login.loadingDialog.dismiss();
			}
			break;
		case 13:// 处理登录结果
			login.LoginFinish(msg.obj.toString());
			break;
		}
	}
}
