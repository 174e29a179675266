/*
 * Mutable holder for one crash report: three error fields describing the failure, plus account,
 * SDK version and an extension string, each a plain String read and written through its getter and
 * setter with no checks or conversion.
 */
package com.taldalia.crash.bean;

public class MessageBean {

  private String account;
  private String sdkver;
  private String extension;
  private String error_stack;
  private String error_code;
  private String error_message;

  public MessageBean() {
  }

  /**
   * Takes the message first and the stack last, unlike the field order; account, sdkver and
   * extension stay null until their setters are called.
   */
  public MessageBean(String error_message, String error_code, String error_stack) {
    this.error_stack = error_stack;
    this.error_code = error_code;
    this.error_message = error_message;
  }


  public String getAccount() {
    return account;
  }

  public String getError_code() {
    return error_code;
  }

  public String getError_message() {
    return error_message;
  }

  public String getError_stack() {
    return error_stack;
  }

  public String getExtension() {
    return extension;
  }

  public String getSdkver() {
    return sdkver;
  }


  public void setAccount(String account) {
    this.account = account;
  }

  public void setError_code(String error_code) {
    this.error_code = error_code;
  }

  public void setError_message(String error_message) {
    this.error_message = error_message;
  }

  public void setError_stack(String error_stack) {
    this.error_stack = error_stack;
  }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  public void setSdkver(String sdkver) {
    this.sdkver = sdkver;
  }


}
