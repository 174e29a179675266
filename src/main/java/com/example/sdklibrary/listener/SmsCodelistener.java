/*
 * Code request callback: Allbackinfo on success, message on failure; matches EmailCodeListener's
 * methods.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

public interface SmsCodelistener {
    void ongetsmscodesuccess(Allbackinfo allbackinfo);
    void ongetsmscodeFailed(String msg);
}
