/*
 * Callback for fetching AuthenticationInfo: success receives it, error carries no details.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.AuthenticationInfo;

public interface AuthenticationListener {
   void getauthenticationsuccess(AuthenticationInfo authenticationInfo);
   void getauthenticationerror();
}
