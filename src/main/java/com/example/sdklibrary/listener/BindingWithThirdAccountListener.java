/*
 * Callback for BindingWithThirdAccount results: success passes BindingAccount, failure passes a
 * message text.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

public interface BindingWithThirdAccountListener {
    void onBindingSuccess(BindingAccount bindingAccount);
    void onBindingFail(String msg);
}
