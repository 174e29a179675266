/*
 * Toggles the login screen's account dropdown. Each click flips the activity's accountListVisible
 * flag, then either shows accountPopup under accountLoginText or dismisses it, and swaps the arrow
 * drawable to match.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 账号下拉列表点击监听器
 */
public class AccountDropdownListener implements View.OnClickListener {

    public final AccountLogin accountLogin;

    public AccountDropdownListener(AccountLogin activity) {
        this.accountLogin = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag flips even when accountPopup is null, so the next click still alternates
        // between the two branches.
        if (accountLogin.accountListVisible) {
            accountLogin.accountListVisible = false;
            PopupWindow accountPopup = accountLogin.accountPopup;
            if (accountPopup != null) {
                accountPopup.dismiss();
                // Drawables are looked up by resource name through ResourceUtil, not by a
                // generated id.
                accountLogin.accountListImage.setImageResource(
                    ResourceUtil.getDrawableId(accountLogin.context, "account_list"));
            }
        } else {
            accountLogin.accountListVisible = true;
            PopupWindow accountPopup = accountLogin.accountPopup;
            if (accountPopup != null) {
                accountPopup.showAsDropDown(accountLogin.accountLoginText);
                accountLogin.accountListImage.setImageResource(
                    ResourceUtil.getDrawableId(accountLogin.context, "up_account_list"));
            }
        }
    }
}
