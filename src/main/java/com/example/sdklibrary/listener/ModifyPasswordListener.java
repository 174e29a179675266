/*
 * Success-only callback delivering BindingAccount through onModifySuccess; no failure method
 * exists.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BindingAccount;

public interface ModifyPasswordListener {
    void onModifySuccess(BindingAccount bindingAccount);
}
