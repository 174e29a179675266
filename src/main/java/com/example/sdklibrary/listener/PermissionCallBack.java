/*
 * Permission outcome callback; both methods take varargs names, seen as a possibly empty String
 * array.
 */
package com.example.sdklibrary.listener;

public interface PermissionCallBack {

    void permissionRegisterSuccess(String... permission);

    void permissionRegisterError(String... permission);

}
