/*
 * Callback for an Allbackinfo result: success passes the object, error passes nothing.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

public interface AllbackinfoListener {
    void allbackinfosuccess(Allbackinfo o);
    void allbackinfoerror();
}
