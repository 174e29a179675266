/*
 * Integer codes for role events: creating a role, entering the game and levelling up.
 */
package com.taldalia.ad.config;

public class SYActionCode {

    /**
     * 创角
     */
    public static final int ROLE_CREATE = 2;
    /**
     * 进入游戏
     */
    public static final int ROLE_LOGIN = 3;
    /**
     * 升级
     */
    public static final int ROLE_UP = 5;
}
