/*
 * Gathers the values for a LeLanInitInfo through chainable setters, then hands them to
 * LeLanInitInfo's twenty-three-argument constructor in createLeLanInitInfo. Some builder field
 * names differ from the target's (leLanLanguage versus leLanlanguage, lelanHelp versus leLanHelp),
 * so the mapping rests on argument position rather than on names.
 */
package com.example.sdklibrary.bean;

import java.util.ArrayList;

public class LeLanInitInfoBuilder {
    /**
     * Unset fields pass their Java defaults through: code 0, result false, and null for every
     * String and for the list.
     */
    private int code;
    private String message;
    private  boolean result;
    private String lelanLogo;
    private String lelanSuspension;
    private String leLanUserProtocol;
    private String leLanAuthName;
    private String leLanAuthPay;
    private String leLanBindPhone;
    private String leLanAccountReg;
    private String leLanPayWarning;
    private String leLanFirstPage;
    private String leLanMainTain;
    private String leLanNotice;
    private String leLanMainTainBrief;
    private String leLanNoticeBrief;
    private String leLanKfQQNumber;
    private String leLanNoCodeBrief;
    /**
     * Spelled here with a capital L. It is passed as the constructor's leLanlanguage argument.
     */
    private String leLanLanguage;
    private ArrayList<String> leLanShowLoginType;
    /**
     * Passed as the constructor's leLanHelp argument, seventh in the call.
     */
    private String lelanHelp;
    private String leLanCardauthname;
    private String lelanCaptcha;

    /**
     * Each call builds a new LeLanInitInfo from the current values, so the builder can be reused.
     * The same leLanShowLoginType list object goes to every result, however, so changing that list
     * later changes all of them.
     */
    public LeLanInitInfo createLeLanInitInfo() {
        // Arguments follow the constructor's order, not this class's field order. lelanHelp and
        // leLanCardauthname go seventh and eighth, right after leLanUserProtocol, and lelanCaptcha
        // goes last. Because twenty of the values are Strings, reordering either side without the
        // other would still compile and shift values into the wrong fields.
        LeLanInitInfo leLanInitInfo = new LeLanInitInfo(
                code,
                message,
                 result,
                 lelanLogo,
                 lelanSuspension,
                 leLanUserProtocol,
                 lelanHelp,
                 leLanCardauthname,
                 leLanAuthName,
                 leLanAuthPay,
                 leLanBindPhone,
                 leLanAccountReg,
                 leLanPayWarning,
                 leLanFirstPage,
                 leLanMainTain,
                 leLanNotice,
                 leLanMainTainBrief,
                 leLanNoticeBrief,
                 leLanKfQQNumber,
                 leLanNoCodeBrief,
                 leLanLanguage,
                 leLanShowLoginType,
                  lelanCaptcha);
        return leLanInitInfo;
    }

    /**
     * Each setter returns this builder, allowing chains such as
     * setCode(c).setResult(true).setMessage(m).createLeLanInitInfo().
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

    /**
     * Fills the builder field that becomes LeLanInitInfo's leLanlanguage.
     */
    public LeLanInitInfoBuilder setLeLanLanguage(String leLanLanguage) {
        this.leLanLanguage = leLanLanguage;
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

    public LeLanInitInfoBuilder setLeLanPayWarning(String leLanPayWarning) {
        this.leLanPayWarning = leLanPayWarning;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list reach this builder
     * and every LeLanInitInfo created from it.
     */
    public LeLanInitInfoBuilder setLeLanShowLoginType(ArrayList<String> leLanShowLoginType) {
        this.leLanShowLoginType = leLanShowLoginType;
        return this;
    }

    public LeLanInitInfoBuilder setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
        return this;
    }

    public LeLanInitInfoBuilder setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
        return this;
    }

    /**
     * Fills the value that LeLanInitInfo stores as leLanHelp.
     */
    public LeLanInitInfoBuilder setLelanHelp(String lelanHelp) {
        this.lelanHelp = lelanHelp;
        return this;
    }

    public LeLanInitInfoBuilder setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
        return this;
    }

    public LeLanInitInfoBuilder setLelanSuspension(String lelanSuspension) {
        this.lelanSuspension = lelanSuspension;
        return this;
    }

    public LeLanInitInfoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LeLanInitInfoBuilder setResult(boolean result) {
        this.result = result;
        return this;
    }
}
