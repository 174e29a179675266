package com.example.sdklibrary.config;

/**
 * 描述:返回码
 */
public class LeLanCode {
    /*****返回码********/
    /**
     * 初始化 ->
     * 成功
     */
    public static final int CODE_INIT_SUCCESS = 1;
    /**
     * 初始化 ->
     * 失败
     */
    public static final int CODE_INIT_FAIL = 2;
    /**
     * 初始化 ->
     * 未初始化
     */
    public static final int CODE_UNINIT = 3;
    /**
     * 登录 -->
     * 登录成功
     */
    public static final int CODE_LOGIN_SUCCESS = 4;
    /**
     * 登录  ->
     * 登录失败
     */
    public static final int CODE_LOGIN_FAIL = 5;
    /**
     * 登录  ->
     * 登录超时
     */
    public static final int CODE_LOGIN_TIMEOUT = 6;
    /**
     * 登录  ->
     * 未登录
     */
    public static final int CODE_UNLOGIN = 7;
    /**
     * 注销  ->
     * 注销成功
     */
    public static final int CODE_LOGOUT_SUCCESS = 8;
    /**
     * 注销  ->
     * 注销失败
     */
    public static final int CODE_LOGOUT_FAIL = 9;

    /**
     * 登录  ->
     * 参数错误
     */
    public static final int CODE_PARAM_ERROR = 10;
    /**
     * 登录 ->
     * 注册页参数不完整
     */
    public static final int CODE_PARAM_NOT_COMPLETE = 11;
    /**
     * 提交实名
     * 提交实名成功
     */
    public static final int CODE_REAL_NAME_REG_SUC = 12;
    /**
     * 提交实名 ->
     * 提交实名失败
     */
    public static final int CODE_REAL_NAME_REG_FAILED = 13;
    /**
     * 绑定手机 ->
     * 绑定成功
     */
    public static final int CODE_BIND_PHONE_FLG_SUC = 14;
    /**
     * 绑定手机 ->
     * 绑定失败
     */
    public static final int CODE_BIND_PHONE_FLG_FAILED = 15;
    /**
     * 支付动作 ->
     * 支付成功
     */
    public static final int CODE_PAY_SUCCESS = 16;
    /**
     * 支付动作  ->
     * 支付失败
     */
    public static final int CODE_PAY_FAIL = 17;
    /**
     * 支付动作  ->
     * 支付取消
     */
    public static final int CODE_PAY_CANCEL = 18;
    /**
     * 支付动作 ->
     * 支付结果待确认
     */
    public static final int CODE_PAY_UNKNOWN = 19;
    /**
     * 支付动作 ->
     * 支付中
     */
    public static final int CODE_PAYING = 20;
    /**
     * 注册 ->
     * 注册成功
     */
    public static final int REGISTER_SUCCESS = 21;
    /**
     * 绑定   ->
     * 绑定成功
     */
    public static final int BINDDING_SUCCESS = 22;

    /*****网络错误码*****/
    /**
     * 无网络
     */
    public static final int CODE_NO_NETWORK = 10000;
    /**
     * 服务端异常
     */
    public static final int SERVER_EXCEPTION = 10001;


    /************************************* 参数变量（错误码）**************************************/
    /**
     * 初始化传递数据
     */
    public static final int INIT_DATA_NULL = 10002;


    /************************************* Chanel定义平台变量**************************************/
    /**
     * google play
     */
    public static final int GOOGLE_PLAY = 1;


    /************************************* 服务器变量（自定义）**************************************/
    /**
     * 正式服
     */
    public static final int SERVER_FORMAL = 2001;

    /**
     * 开发服
     */
    public static final int SERVER_DEVELOP = 2002;

    /**
     * 服务器变量
     */
    public static int SERVER_TYPE = SERVER_FORMAL;

    /************************************ 屏幕方向**********************************************/
    /**
     * 横屏
     */
    public static final int SCREEN_LANDSCAPE = 1002;
    /**
     * 竖屏
     */
    public static final int SCREEN_PORTRAIT = 1001;


}
