/*
 * Callback for account registration: onSuccess gets AccountRegisterData, onFail gets a message.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.AccountRegisterData;

public interface AccountRegisterLister {
    void onSuccess(AccountRegisterData accountRegisterData);
    void onFail(String msg);
}
