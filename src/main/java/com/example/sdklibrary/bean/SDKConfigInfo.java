/*
 * Three-level holder for a config response. SDKConfigInfo carries a success flag, a code, a
 * message and a DataBean. The DataBean wraps a CaptchaBean, which holds the reg and sms strings.
 * Each level's toString embeds the next level's, so printing the outer object shows the whole
 * tree.
 */
package com.example.sdklibrary.bean;

/**
 * des: SDK配置信息 图形验证码的接口数据对应的数据bean
 */

public class SDKConfigInfo {

    /**
     * Explicitly false, and never derived from code: setSuccess has to be called on its own,
     * otherwise isSuccess() stays false whatever code holds.
     */
    private boolean isSuccess=false;
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        // When data is unset this prints data=null; otherwise it embeds DataBean.toString, which
        // in turn embeds CaptchaBean.toString.
        return "SDKConfigInfo{" +
                "isSuccess=" + isSuccess +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "captcha=" + captcha +
                    '}';
        }

        /**
         * captcha : {"reg":"1","sms":"1"}
         */

        private CaptchaBean captcha;

        /**
         * Returns null until setCaptcha is called, so callers must check it before reading reg or
         * sms.
         */
        public CaptchaBean getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaBean captcha) {
            this.captcha = captcha;
        }

        /**
         * reg and sms are Strings rather than booleans or ints, so callers have to compare them as
         * text, for example "1".equals(getReg()).
         */
        public static class CaptchaBean {
            /**
             * reg : 1
             * sms : 1
             */

            private String reg;
            private String sms;

            @Override
            public String toString() {
                return "CaptchaBean{" +
                        "reg='" + reg + '\'' +
                        ", sms='" + sms + '\'' +
                        '}';
            }

            public String getReg() {
                return reg;
            }

            public String getSms() {
                return sms;
            }

            public void setReg(String reg) {
                this.reg = reg;
            }

            public void setSms(String sms) {
                this.sms = sms;
            }
        }
    }
}
