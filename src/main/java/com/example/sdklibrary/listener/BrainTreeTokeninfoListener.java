/*
 * Callback for a BrainTreeTokenInfo request: success passes the info, error passes nothing.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.BrainTreeTokenInfo;

public interface BrainTreeTokeninfoListener {
    void onBrainTreeTokenInfosuccess(BrainTreeTokenInfo t);
    void onBainTreeTokenInfoError();
}
