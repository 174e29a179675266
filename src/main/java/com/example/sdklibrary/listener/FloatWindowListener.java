/*
 * Callback passing one boxed Boolean, jugge, through getfloatWinodwsuccess; it may be null.
 */
package com.example.sdklibrary.listener;

public interface FloatWindowListener {
    void getfloatWinodwsuccess(Boolean jugge);
}
