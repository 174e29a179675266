/*
 * Callback for a binding account list: success delivers BindingAccountListBean, error carries no
 * data.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccountListBean;

public interface BindingAccountListListener {
    void bindingAccountListSuccess(BindingAccountListBean bindingAccountListBean);
    void bindingAccountListError();
}
