/*
 * Calls login() on BindingAccountListNewActivity's faceBookLogin unless the loaded binding list
 * already contains the entry "4". A null bean or an empty data list also leads to login.
 */
package app.ui.listeners;

import android.view.View;

import com.example.sdklibrary.bean.BindingAccountListBean;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

public class LoginCheckListener implements View.OnClickListener {
    public final BindingAccountListNewActivity activity;


    public LoginCheckListener(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LeLanLog.d("AAAAAAAAAAAAAAAAAAAA");
        BindingAccountListBean bindingAccountListBean = activity.bindingAccountListBean;
        // The null check comes first, so getData() is never called on a missing bean.
        if (bindingAccountListBean == null || bindingAccountListBean.getData().size() <= 0 || !activity.bindingAccountListBean.getData().contains("4")) {
            activity.faceBookLogin.login();
        }
    }
}
