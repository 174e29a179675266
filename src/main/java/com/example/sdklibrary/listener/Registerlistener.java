/*
 * Registration callback: success passes a RealName object, failure passes a message text.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RealName;

public interface Registerlistener {
    void onRegistersuccess(RealName realName);
    void onRegisterFailed(String msg);
}
