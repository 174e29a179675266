/*
 * Describes one login option in an immutable object. A display name, two int resource ids and a
 * loginType string are all set once in the constructor and can only be read afterwards, since
 * there are no setters.
 */
package com.example.sdklibrary.bean;

/**
 * @deo: 登入方式的切换
 */
public class LoginTypeBean {

    private String loginTypeName; // 登录类型名称
    //登录方式名称的图标id
    private int loginTypeIconRes;
    /**
     * A second int resource id, kept separate from loginTypeIconRes; neither id is checked here.
     */
    private int loginTypeDrawableRes;
    private String loginType;


    public LoginTypeBean(String loginTypeName,int loginTypeIconRes,int loginTypeDrawableRes,String loginType){
        this.loginTypeName=loginTypeName;
        this.loginTypeIconRes=loginTypeIconRes;
        this.loginTypeDrawableRes=loginTypeDrawableRes;
        this.loginType=loginType;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getLoginTypeDrawableRes() {
        return loginTypeDrawableRes;
    }

    public int getLoginTypeIconRes() {
        return loginTypeIconRes;
    }

    public String getLoginTypeName() {
        return loginTypeName;
    }
}
