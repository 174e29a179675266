/*
 * Holds one snapshot of start-up switches, texts and limits as a mutable bean of 32 fields, most
 * of them strings. A caller gets one in two ways. The no-argument constructor keeps the field
 * defaults declared below. The 32-argument constructor overwrites every field;
 * LeLanInitInfoBuilder.createLeLanInitInfo calls it with its own copy of the same defaults. Every
 * field has a getter, but only 23 have setters, so the other nine change only through the full
 * constructor. toString renders the fields as a single line.
 */
package com.taldalia.game.bean;

/**
 * Most switches are Strings rather than booleans, so consumers compare text such as "hidden" or
 * "gentle". Nothing in this class checks that a value belongs to any set; any string, null
 * included, is stored exactly as given.
 */
public class LeLanInitInfo {

    /**
     * code and result are independent fields: setting one never changes the other, and a bean from
     * the no-argument constructor starts with 0 and false.
     */
    private int code;
    /**
     * Starts as an empty string rather than null, so a bean from the no-argument constructor
     * prints message='' in toString. The full constructor and setMessage can still store null
     * here.
     */
    private String message = "";

    private boolean result;

    /**
     * These initial values are the defaults for the no-argument constructor. LeLanInitInfoBuilder
     * declares the same values separately, so a default changed here must also change there, or
     * beans made the two ways will differ.
     */
    private String lelanLogo = "hidden";
    //悬浮球
    private String lelanSuspension = "hidden";


    //所有开关默认值
    //用户协议
    private String leLanUserProtocol = "hidden";
    //客服帮助
    private String leLanHelp = "hidden";
    //实名制状态
    private String leLanAuthName = "gentle";
    //充值限制
    private String leLanAuthPay = "gentle";
    //绑定手机号
    private String leLanBindPhone = "gentle";
    //账号注册
    private String leLanAccountReg = "hidden";
    //支付
    private String leLanPayWarning = "hidden";
    //第一页按钮开关
    private String leLanFirstPage = "hidden";
    //维护过渡标签
    private String leLanMainTain = "account_reg";
    //公告
    private String leLanNotice = "hidden";
    //维护文案
    private String leLanMainTainBrief = "hidden";
    //公告内容
    private String leLanNoticeBrief = "";
    //专属qq客服
    private String leLanKfQQNumber = "";
    //游客界面提示文案
    private String leLanNoCodeBrief = "";
    //实名制
    private String leLanCardauthname = "hidden";
    //一键登陆
    private String lelanOneKeyLogin = "";
    //是否强制更新
    private String lelanIsForceUp = "hidden";
    //下载跳转地址
    private String lelanDownLoadUrl = "";
    //更新说明
    private String lelanUpMemo = "";
    //是否开启游客
    private String lelanVisitor = "hidden";
    //游客是否能充值
    private String lelanVisitorPay = "hidden";
    //游客登录天数限制
    private String lelanVisitorDuration = "0";
    //未成年时间限制
    private int lelanNonageDuration = 0;
    //防沉迷
    private  String lelanAdult = "hidden";
    //登录页是否开启图形验证码
    private String lelanCaptcha = "hidden";
    //防沉迷开始时间
    private String lelanNonage_time_st;
    //防沉迷结束时间
    private String lelanNonage_time_end;


    /**
     * Keeps every declared default, for example leLanAuthName "gentle", leLanMainTain
     * "account_reg", lelanVisitorDuration "0" and lelanNonageDuration 0. lelanNonage_time_st and
     * lelanNonage_time_end have no initializer, so they are the only String fields left null.
     */
    public LeLanInitInfo() {
    }

    /**
     * Parameter order differs from field order: leLanCardauthname follows leLanHelp, and the two
     * nonage time strings come before lelanAdult and lelanCaptcha. 29 of the 32 parameters are
     * Strings, so two swapped arguments still compile and land in the wrong fields. Every field is
     * overwritten, so a null argument replaces the default instead of keeping it.
     */
    public LeLanInitInfo(int code, String message, boolean result, String lelanLogo, String lelanSuspension, String leLanUserProtocol,
                         String leLanHelp, String leLanCardauthname, String leLanAuthName, String leLanAuthPay, String leLanBindPhone,
                         String leLanAccountReg, String leLanPayWarning, String leLanFirstPage, String leLanMainTain, String leLanNotice,
                         String leLanMainTainBrief, String leLanNoticeBrief, String leLanKfQQNumber, String leLanNoCodeBrief,
                         String lelanOneKeyLogin, String lelanIsForceUp,
                         String lelanDownLoadUrl, String lelanUpMemo, String lelanVisitor, String lelanVisitorPay,
                         String lelanVisitorDuration, int lelanNonageDuration, String lelanNonage_time_st, String lelanNonage_time_end,
                         String lelanAdult,String lelanCaptcha) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.lelanLogo = lelanLogo;
        this.lelanSuspension = lelanSuspension;
        this.leLanUserProtocol = leLanUserProtocol;
        this.leLanHelp = leLanHelp;
        this.leLanCardauthname = leLanCardauthname;
        this.leLanAuthName = leLanAuthName;
        this.leLanAuthPay = leLanAuthPay;
        this.leLanBindPhone = leLanBindPhone;
        this.leLanAccountReg = leLanAccountReg;
        this.leLanPayWarning = leLanPayWarning;
        this.leLanFirstPage = leLanFirstPage;
        this.leLanMainTain = leLanMainTain;
        this.leLanNotice = leLanNotice;
        this.leLanMainTainBrief = leLanMainTainBrief;
        this.leLanNoticeBrief = leLanNoticeBrief;
        this.leLanKfQQNumber = leLanKfQQNumber;
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        this.lelanOneKeyLogin = lelanOneKeyLogin;
        this.lelanIsForceUp = lelanIsForceUp;
        this.lelanDownLoadUrl = lelanDownLoadUrl;
        this.lelanUpMemo = lelanUpMemo;
        this.lelanVisitor = lelanVisitor;
        this.lelanVisitorPay = lelanVisitorPay;
        // lelanVisitorDuration is stored as a String, while lelanNonageDuration on the next line
        // is an int, so code reading the visitor limit has to parse it itself.
        this.lelanVisitorDuration = lelanVisitorDuration;
        this.lelanNonageDuration = lelanNonageDuration;
        // The nonage start and end times are kept as raw strings; nothing here parses them or
        // checks that the start comes before the end.
        this.lelanNonage_time_st = lelanNonage_time_st;
        this.lelanNonage_time_end = lelanNonage_time_end;
        this.lelanAdult = lelanAdult;
        this.lelanCaptcha = lelanCaptcha;
    }

    /**
     * Getters return the stored value unchanged, so a null passed to the full constructor or to a
     * setter comes back as null.
     */
    public int getCode() {
        return code;
    }

    public String getLeLanAccountReg() {
        return leLanAccountReg;
    }

    public String getLeLanAuthName() {
        return leLanAuthName;
    }

    public String getLeLanAuthPay() {
        return leLanAuthPay;
    }

    public String getLeLanBindPhone() {
        return leLanBindPhone;
    }

    public String getLeLanCardauthname() {
        return leLanCardauthname;
    }

    public String getLeLanFirstPage() {
        return leLanFirstPage;
    }

    public String getLeLanHelp() {
        return leLanHelp;
    }

    public String getLeLanKfQQNumber() {
        return leLanKfQQNumber;
    }

    public String getLeLanMainTain() {
        return leLanMainTain;
    }

    public String getLeLanMainTainBrief() {
        return leLanMainTainBrief;
    }

    public String getLeLanNoCodeBrief() {
        return leLanNoCodeBrief;
    }

    public String getLeLanNotice() {
        return leLanNotice;
    }

    public String getLeLanNoticeBrief() {
        return leLanNoticeBrief;
    }

    public String getLeLanPayWarning() {
        return leLanPayWarning;
    }

    public String getLeLanUserProtocol() {
        return leLanUserProtocol;
    }

    public String getLelanAdult() {
        return lelanAdult;
    }

    public String getLelanCaptcha() {
        return lelanCaptcha;
    }

    public String getLelanDownLoadUrl() {
        return lelanDownLoadUrl;
    }


    /**
     * lelanIsForceUp has a getter but no setter in this class. The same holds for
     * lelanDownLoadUrl, lelanUpMemo, the three visitor fields, lelanAdult and the two nonage
     * times. Their values come from the full constructor or stay at their defaults.
     */
    public String getLelanIsForceUp() {
        return lelanIsForceUp;
    }

    public String getLelanLogo() {
        return lelanLogo;
    }

    public int getLelanNonageDuration() {
        return lelanNonageDuration;
    }

    /**
     * Returns null on a bean from the no-argument constructor, because this field has no
     * initializer; getLelanNonage_time_st below behaves the same way.
     */
    public String getLelanNonage_time_end() {
        return lelanNonage_time_end;
    }

    public String getLelanNonage_time_st() {
        return lelanNonage_time_st;
    }

    public String getLelanOneKeyLogin() {
        return lelanOneKeyLogin;
    }

    public String getLelanSuspension() {
        return lelanSuspension;
    }

    public String getLelanUpMemo() {
        return lelanUpMemo;
    }

    public String getLelanVisitor() {
        return lelanVisitor;
    }

    /**
     * Returns the visitor limit as text, "0" by default; turning it into a number is up to the
     * caller.
     */
    public String getLelanVisitorDuration() {
        return lelanVisitorDuration;
    }

    public String getLelanVisitorPay() {
        return lelanVisitorPay;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This boolean getter uses the is prefix, so bean-style tools see the property as result. It
     * is false unless the full constructor or setResult sets it.
     */
    public boolean isResult() {
        return result;
    }

    /**
     * Each setter stores its argument as given, with no validation, and returns void, unlike the
     * chaining setters of LeLanInitInfoBuilder.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
    }

    public void setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
    }

    public void setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
    }

    public void setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
    }

    public void setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
    }

    public void setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
    }

    public void setLeLanHelp(String leLanHelp) {
        this.leLanHelp = leLanHelp;
    }

    public void setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
    }

    public void setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
    }

    public void setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
    }

    public void setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
    }

    public void setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
    }

    public void setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
    }

    public void setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
    }

    public void setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
    }

    public void setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
    }

    public void setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
    }

    /**
     * Accepts any int, including zero and negatives; no range is enforced here.
     */
    public void setLelanNonageDuration(int lelanNonageDuration) {
        this.lelanNonageDuration = lelanNonageDuration;
    }

    public void setLelanOneKeyLogin(String lelanOneKeyLogin) {
        this.lelanOneKeyLogin = lelanOneKeyLogin;
    }

    public void setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Joins field names and values with string concatenation, so a null field prints as null and
     * never throws. String values are wrapped in single quotes, and code and result appear bare.
     */
    @Override
    public String toString() {
        return "LeLanInitInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", lelanLogo='" + lelanLogo + '\'' +
                ", lelanSuspension='" + lelanSuspension + '\'' +
                ", leLanUserProtocol='" + leLanUserProtocol + '\'' +
                ", leLanAuthName='" + leLanAuthName + '\'' +
                ", leLanAuthPay='" + leLanAuthPay + '\'' +
                ", leLanBindPhone='" + leLanBindPhone + '\'' +
                ", leLanAccountReg='" + leLanAccountReg + '\'' +
                ", leLanPayWarning='" + leLanPayWarning + '\'' +
                ", leLanFirstPage='" + leLanFirstPage + '\'' +
                ", leLanMainTain='" + leLanMainTain + '\'' +
                ", leLanNotice='" + leLanNotice + '\'' +
                ", leLanMainTainBrief='" + leLanMainTainBrief + '\'' +
                ", leLanNoticeBrief='" + leLanNoticeBrief + '\'' +
                ", leLanKfQQNumber='" + leLanKfQQNumber + '\'' +
                ", leLanNoCodeBrief='" + leLanNoCodeBrief + '\'' +
                ", lelanOneKeyLogin='" + lelanOneKeyLogin + '\'' +
                ", lelanIsForceUp='" + lelanIsForceUp + '\'' +
                ", lelanDownLoadUrl='" + lelanDownLoadUrl + '\'' +
                ", lelanUpMemo='" + lelanUpMemo + '\'' +
                ", lelanVisitor='" + lelanVisitor + '\'' +
                ", lelanVisitorPay='" + lelanVisitorPay + '\'' +
                ", lelanVisitorDuration='" + lelanVisitorDuration + '\'' +
                ", lelanNonageDuration='" + lelanNonageDuration + '\'' +
                ", lelanNonage_time_st='" + lelanNonage_time_st + '\'' +
                ", lelanNonage_time_end='" + lelanNonage_time_end + '\'' +
                ", lelanAdult='" + lelanAdult + '\'' +
                ", lelanAdult='" + lelanCaptcha + '\'' +
                '}';
    }
}
