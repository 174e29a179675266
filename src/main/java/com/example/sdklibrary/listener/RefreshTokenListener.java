/*
 * Callback for token refresh: success passes RefreshToken, error carries no details.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.RefreshToken;

public interface RefreshTokenListener {
    void getnewtokensuccess(RefreshToken refreshToken);
    void getnewtokenerror();
}
