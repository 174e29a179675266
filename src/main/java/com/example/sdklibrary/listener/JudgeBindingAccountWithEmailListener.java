/*
 * Callback for JudgeBindingAccountWithEmail: success passes BindingAccount, failure passes a
 * message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

public interface JudgeBindingAccountWithEmailListener {
    void onJudgeSuccess(BindingAccount bindingAccount);
    void onJudgeFail(String msg);
}
