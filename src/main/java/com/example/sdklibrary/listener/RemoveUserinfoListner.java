/*
 * Callback passing an int code and a list of SelectPhone entries to removeuserinfosuccess.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.SelectPhone;

import java.util.List;

public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int code, List<SelectPhone> tmpSelectPhoneList);
}
