/*
 * Holds an initialization response: a numeric code, a message, a boolean result, nineteen further
 * string settings and a list of login types, all as mutable fields. It can be made empty and
 * filled through setters, or created in one step by LeLanInitInfoBuilder through the long
 * all-arguments constructor at the end of the class. Getters and setters pass the stored
 * references straight through, and toString prints most of the fields.
 */
package com.example.sdklibrary.bean;

import java.util.ArrayList;

public class LeLanInitInfo {
    /**
     * code and result are primitives, so an object made with the no-argument constructor reports 0
     * and false rather than null. Every other field starts as null.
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
    private String leLanlanguage;
    /**
     * The list is kept by reference: its setter stores the caller's list and its getter returns
     * that same object, so changes made through either side show up here.
     */
    private ArrayList<String> leLanShowLoginType;
    private String leLanHelp;
    private String leLanCardauthname;
    private String lelanCaptcha;

    /**
     * Creates an empty instance to be filled through setters. Until then every String getter and
     * getLeLanShowLoginType return null.
     */
    public LeLanInitInfo() {
    }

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

    public ArrayList<String> getLeLanShowLoginType() {
        return leLanShowLoginType;
    }

    public String getLeLanUserProtocol() {
        return leLanUserProtocol;
    }

    public String getLeLanlanguage() {
        return leLanlanguage;
    }

    public String getLelanCaptcha() {
        return lelanCaptcha;
    }

    public String getLelanLogo() {
        return lelanLogo;
    }

    public String getLelanSuspension() {
        return lelanSuspension;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The boolean getter uses the is- prefix, so JavaBean-style tools see this property as result.
     */
    public boolean isResult() {
        return result;
    }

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

    public void setLeLanShowLoginType(ArrayList<String> leLanShowLoginType) {
        this.leLanShowLoginType = leLanShowLoginType;
    }

    public void setLeLanUserProtocol(String leLanUserProtocol) {
        this.leLanUserProtocol = leLanUserProtocol;
    }

    /**
     * This setter keeps the lowercase l of leLanlanguage, unlike the builder's setLeLanLanguage,
     * so the bean property name here is leLanlanguage.
     */
    public void setLeLanlanguage(String leLanlanguage) {
        this.leLanlanguage = leLanlanguage;
    }

    public void setLelanCaptcha(String lelanCaptcha) {
        this.lelanCaptcha = lelanCaptcha;
    }

    public void setLelanLogo(String lelanLogo) {
        this.lelanLogo = lelanLogo;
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

    @Override
    public String toString() {
        // Leaves out leLanHelp, leLanCardauthname and lelanCaptcha, and labels leLanlanguage as
        // leLanLanguage. The list is printed through ArrayList.toString inside quotes, so a list
        // holding phone and guest appears as leLanShowLoginType='[phone, guest]', and a null list
        // appears as 'null'.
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
                ", leLanLanguage='" + leLanlanguage + '\'' +
                ", leLanShowLoginType='" + leLanShowLoginType + '\'' +
                '}';
    }
    /**
     * Parameter order differs from the field order above: leLanHelp and leLanCardauthname come
     * right after leLanUserProtocol, and lelanCaptcha is last. With twenty-three parameters,
     * twenty of them Strings, a misplaced argument still compiles. Callers such as
     * LeLanInitInfoBuilder must therefore pass values in exactly this order.
     */
    public LeLanInitInfo(int code, String message, boolean result, String lelanLogo, String lelanSuspension, String leLanUserProtocol, String leLanHelp,String leLanCardauthname, String leLanAuthName, String leLanAuthPay, String leLanBindPhone, String leLanAccountReg, String leLanPayWarning, String leLanFirstPage, String leLanMainTain, String leLanNotice, String leLanMainTainBrief, String leLanNoticeBrief, String leLanKfQQNumber, String leLanNoCodeBrief, String leLanlanguage, ArrayList<String> leLanShowLoginType,String lelanCaptcha) {
        this.code = code;
        this.message = message;
        this.result = result;
        this.lelanLogo = lelanLogo;
        this.lelanSuspension = lelanSuspension;
        this.leLanUserProtocol = leLanUserProtocol;
        // These two are assigned here, following the parameter order, before the auth-name fields.
        this.leLanHelp=leLanHelp;
        this.leLanCardauthname=leLanCardauthname;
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
        this.leLanNoCodeBrief= leLanNoCodeBrief;
        this.leLanlanguage = leLanlanguage;
        // The list reference is stored directly, so this object shares the list with whoever
        // passed it in.
        this.leLanShowLoginType = leLanShowLoginType;
        this.lelanCaptcha=lelanCaptcha;
    }
}
