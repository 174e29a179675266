/*
 * Receives the reply of the real-name check that RealNameActivity submits.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.AuthenticationInfo;

public interface AuthenticationListener {
    void getauthenticationsuccess(AuthenticationInfo authenticationInfo);
}
