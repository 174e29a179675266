/*
 * Click handler for the remember-password button. It flips Login.rememberPasswordChecked, swaps
 * the button drawables and commits the new state under flag1, which initLocalData reads on the
 * next start.
 */
package com.solnomex.account;

import android.view.View;

import com.solnomex.utils.ResourceHelper;

/**
 * Unchecking remember-password also unchecks and saves auto-login, keeping autoLoginChecked false.
 * Checking it again leaves auto-login off.
 */
class RememberPasswordClickListener implements View.OnClickListener {
	final Login login;
	RememberPasswordClickListener(Login loginVar) {
		this.login = loginVar;
	}
	public void onClick(View v) {
		try {
			// The current flag decides the direction, so each click flips it once.
			if (login.rememberPasswordChecked) {
				//选中状态，变为未选中状态
				login.btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_1"));
				login.btn_select2.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_1"));
				login.rememberPasswordChecked = false;//记住密码状态为F
				login.autoLoginChecked = false;//自动登录状态为F
				login.preferences.edit().putBoolean("flag1", false).commit();
				// Each flag is committed separately; LoginFinish later reads
				// rememberPasswordChecked to choose between saving and clearing the password.
				login.preferences.edit().putBoolean("flag2", false).commit();
			}else {
				//未选中状态，变为选中状态
				login.btn_select1.setBackgroundResource(ResourceHelper.getIdentifier(login, "R.drawable.sl_tt_check_2"));
				login.rememberPasswordChecked = true;//记住密码状态为T
				login.preferences.edit().putBoolean("flag1", true).commit();
			}
		} catch (Exception e) {
			// If a drawable lookup throws, the steps before it stay applied and the rest are
			// skipped.
			e.printStackTrace();
		}
		
	}
}
