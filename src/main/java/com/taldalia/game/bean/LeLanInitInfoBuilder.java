/*
 * Collects the same 32 values as LeLanInitInfo through chained setters and turns them into a bean
 * with createLeLanInitInfo. Each field starts at the default LeLanInitInfo declares, and each
 * setter overwrites one field and returns this. createLeLanInitInfo then passes every field by
 * position to the bean's 32-argument constructor. Unlike the bean, this class has a setter for
 * every value, including the force-update, download, visitor, adult and nonage fields.
 */
package com.taldalia.game.bean;

/**
 * The builder keeps its state after createLeLanInitInfo, so one instance can produce several
 * beans, each holding the values current at the time of its call.
 */
public class LeLanInitInfoBuilder {

    private int code;

    private String message = "";

    private boolean result;

    private String lelanLogo = "hidden";

    private String lelanSuspension = "hidden";

    private String leLanUserProtocol = "hidden";

    /**
     * The field is named lelanHelp here but leLanHelp in LeLanInitInfo. The value reaches
     * leLanHelp through its position in the constructor call, not through its name.
     */
    private String lelanHelp = "hidden";

    private String leLanAuthName = "gentle";

    private String leLanAuthPay = "gentle";

    private String leLanBindPhone = "gentle";

    private String leLanAccountReg = "hidden";

    private String leLanPayWarning = "hidden";

    private String leLanFirstPage = "hidden";

    private String leLanMainTain = "account_reg";

    private String leLanNotice = "hidden";

    private String leLanMainTainBrief = "hidden";

    private String leLanNoticeBrief = "";

    private String leLanKfQQNumber = "";

    private String leLanNoCodeBrief = "";

    private String leLanCardauthname  = "hidden";

    /**
     * The field is named leLanOneKeyLogin here but lelanOneKeyLogin in the bean; the empty-string
     * default is the same in both.
     */
    private String leLanOneKeyLogin = "";

    private String lelanIsForceUp = "hidden";

    private String lelanDownLoadUrl = "";

    private String lelanUpMemo = "";

    private String lelanVisitor = "hidden";

    private String lelanAdult = "hidden";

    private String lelanVisitorPay = "hidden";

    /**
     * Kept as a String, with lelanNonageDuration below as an int, to match the bean's constructor
     * parameter types.
     */
    private String lelanVisitorDuration = "0";

    private int lelanNonageDuration = 0;

    private String lelanCaptcha = "hidden";

    /**
     * Has no initializer, so unless setLelanNonage_time_st is called the built bean gets null, the
     * same as the bean's own default; lelanNonage_time_end works the same way.
     */
    private String lelanNonage_time_st;

    private String lelanNonage_time_end;


    /**
     * Creates a new LeLanInitInfo on each call, so later setter calls never reach beans already
     * built. Arguments must follow the constructor's order, not this class's field order. For
     * example, new
     * LeLanInitInfoBuilder().setCode(1).setLeLanNotice("gentle").createLeLanInitInfo() gives code
     * 1 and leLanNotice "gentle". Every other field keeps its default, such as leLanMainTain
     * "account_reg" and null nonage times.
     */
    public LeLanInitInfo createLeLanInitInfo(){
        return new LeLanInitInfo(code,message,result,lelanLogo,lelanSuspension,leLanUserProtocol,
                lelanHelp,
                leLanCardauthname,leLanAuthName,leLanAuthPay,leLanBindPhone,leLanAccountReg,leLanPayWarning,leLanFirstPage,
                leLanMainTain,leLanNotice,leLanMainTainBrief,leLanNoticeBrief,leLanKfQQNumber,
                leLanNoCodeBrief,leLanOneKeyLogin,lelanIsForceUp,lelanDownLoadUrl,lelanUpMemo,lelanVisitor,lelanVisitorPay,
                lelanVisitorDuration,lelanNonageDuration,lelanNonage_time_st,lelanNonage_time_end,lelanAdult,lelanCaptcha);
    }

    /**
     * Each setter stores its argument unchecked, null included, and returns this so calls can be
     * chained; calling the same setter twice keeps the last value.
     */
    public LeLanInitInfoBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAccountReg(String leLanAccountReg) {
        this.leLanAccountReg = leLanAccountReg;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthName(String leLanAuthName) {
        this.leLanAuthName = leLanAuthName;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanAuthPay(String leLanAuthPay) {
        this.leLanAuthPay = leLanAuthPay;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanBindPhone(String leLanBindPhone) {
        this.leLanBindPhone = leLanBindPhone;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanCardauthname(String leLanCardauthname) {
        this.leLanCardauthname = leLanCardauthname;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanFirstPage(String leLanFirstPage) {
        this.leLanFirstPage = leLanFirstPage;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanKfQQNumber(String leLanKfQQNumber) {
        this.leLanKfQQNumber = leLanKfQQNumber;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTain(String leLanMainTain) {
        this.leLanMainTain = leLanMainTain;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanMainTainBrief(String leLanMainTainBrief) {
        this.leLanMainTainBrief = leLanMainTainBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoCodeBrief(String leLanNoCodeBrief) {
        this.leLanNoCodeBrief = leLanNoCodeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNotice(String leLanNotice) {
        this.leLanNotice = leLanNotice;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanNoticeBrief(String leLanNoticeBrief) {
        this.leLanNoticeBrief = leLanNoticeBrief;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanOneKeyLogin(String leLanOneKeyLogin) {
        this.leLanOneKeyLogin = leLanOneKeyLogin;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
        return this;
    }

    public LeLanInitInfoBuilder setLelanAdult(String lelanAdult) {
        this.lelanAdult = lelanAdult;
        return this;
    }

    public LeLanInitInfoBuilder setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
        return this;
    }

    public LeLanInitInfoBuilder setLelanDownLoadUrl(String lelanDownLoadUrl) {
        this.lelanDownLoadUrl = lelanDownLoadUrl;
        return this;
    }

    public LeLanInitInfoBuilder setLelanHelp(String lelanHelp) {
        this.lelanHelp = lelanHelp;
        return this;
    }

    public LeLanInitInfoBuilder setLelanIsForceUp(String lelanIsForceUp) {
        this.lelanIsForceUp = lelanIsForceUp;
        return this;
    }

    public LeLanInitInfoBuilder setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
        return this;
    }

    /**
     * No range check is made; a negative or zero value passes through to the bean unchanged.
     */
    public LeLanInitInfoBuilder setLelanNonageDuration(int lelanNonageDuration) {
        this.lelanNonageDuration = lelanNonageDuration;
        return this;
    }

    public LeLanInitInfoBuilder setLelanNonage_time_end(String lelanNonage_time_end) {
        this.lelanNonage_time_end = lelanNonage_time_end;
        return this;
    }

    public LeLanInitInfoBuilder setLelanNonage_time_st(String lelanNonage_time_st) {
        this.lelanNonage_time_st = lelanNonage_time_st;
        return this;
    }

    public LeLanInitInfoBuilder setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
        return this;
    }

    public LeLanInitInfoBuilder setLelanUpMemo(String lelanUpMemo) {
        this.lelanUpMemo = lelanUpMemo;
        return this;
    }

    public LeLanInitInfoBuilder setLelanVisitor(String lelanVisitor) {
        this.lelanVisitor = lelanVisitor;
        return this;
    }

    /**
     * Takes text, "0" by default, because the bean stores this limit as a String.
     */
    public LeLanInitInfoBuilder setLelanVisitorDuration(String lelanVisitorDuration) {
        this.lelanVisitorDuration = lelanVisitorDuration;
        return this;
    }

    public LeLanInitInfoBuilder setLelanVisitorPay(String lelanVisitorPay) {
        this.lelanVisitorPay = lelanVisitorPay;
        return this;
    }

    public LeLanInitInfoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * result is independent of code; a bean built without setResult gets false.
     */
    public LeLanInitInfoBuilder setResult(boolean result) {
        this.result = result;
        return this;
    }
}
