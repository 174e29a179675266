/*
 * Handles the server's reply to a third-party bind request started by
 * BindingAccountListNewActivity.bindAccount. It keeps the request's user type, nickname and oauth
 * id, so that on code 1003 a token refresh through BindingRefreshCallback can resend the same
 * request. On code 0 it reports the channel name through GeneralUtils.sendMessageToCallback with
 * BINDDING_SUCCESS and shows a success toast. For Facebook (4) and Google (5) it also locks the
 * matching row through the host's mark methods.
 */
package com.example.sdklibrary.ui.activity;

import android.text.TextUtils;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.BindingTypeBean;
import com.example.sdklibrary.config.LeLanCode;
import com.example.sdklibrary.listener.BindingWithThirdAccountListener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.RefreshTokenUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public class BindingResultCallback implements BindingWithThirdAccountListener {
    public final BindingAccountListNewActivity host;
    public final int userType;
    public final String nickname;
    public final String oauthId;

    public BindingResultCallback(BindingAccountListNewActivity activity,
                          int loginType, String nickName, String oauthId) {
        this.host = activity;
        this.userType = loginType;
        this.nickname = nickName;
        this.oauthId = oauthId;
    }

    @Override
    public void onBindingSuccess(BindingAccount bean) {
        // Only code 0 counts as success, and the branch is picked by the stored request type, not
        // by anything in the reply. For example, a Google bind stored userType 5, so it reports
        // "google" and locks the Google row.
        if (bean.getCode() == 0) {
            if (userType == 4) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("facebook");
                GeneralUtils.sendMessageToCallback(LeLanCode.BINDDING_SUCCESS, bindingTypeBean);
                ToastUtil.showInfo(host.context, host.getString(ResourceUtil.getStringId(host.context, "syhw_facebook_bingding_success")));
                BindingAccountListNewActivity.markFacebookBound(host);
            } else if (userType == 5) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("google");
                GeneralUtils.sendMessageToCallback(LeLanCode.BINDDING_SUCCESS, bindingTypeBean);

                ToastUtil.showInfo(host.context, host.getString(ResourceUtil.getStringId(host.context, "syhw_google_bingding_success")));
                BindingAccountListNewActivity.markGoogleBound(host);
            }else if (userType == 8) {
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("twitter");
                GeneralUtils.sendMessageToCallback(LeLanCode.BINDDING_SUCCESS, bindingTypeBean);

                ToastUtil.showInfo(host.context, host.getString(ResourceUtil.getStringId(host.context, "syhw_twitter_bingding_success")));

                ResourceUtil.getDrawableId(host.context, "gray_button_style");
                // no Twitter view on this screen
            }else if (userType == 9){
                BindingTypeBean bindingTypeBean = new BindingTypeBean();
                bindingTypeBean.setChannel("line");
                GeneralUtils.sendMessageToCallback(LeLanCode.BINDDING_SUCCESS, bindingTypeBean);

                ToastUtil.showInfo(host.context, host.getString(ResourceUtil.getStringId(host.context, "syhw_line_bingding_success")));

                ResourceUtil.getDrawableId(host.context, "gray_button_style");
                // no Line view on this screen
            }
        } else if (bean.getCode() == 1003) {
            LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
            RefreshTokenUtils.getInstance().refreshToken(new BindingRefreshCallback(this));
        } else if (!TextUtils.isEmpty(bean.getMessage())) {
            ToastUtil.showInfo(host.context, bean.getMessage());
        }
    }

    @Override
    public void onBindingFail(String errorStr) {
    }
}
