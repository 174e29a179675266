/*
 * Carries a reply code, a message and a DataBean with one paymentUrl string. The outer bean stores
 * and returns its parts, and toString nests DataBean.toString so the URL appears in the printed
 * text.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of the web-pay order calls (MOL, PayPal): the payment page.
 */
public class MolPayBean {
    private int code;
    private String message;
    /**
     * Null until setData is called, in which case getData() returns null.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MolPayBean{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * A plain string with no URL check here; null when never set.
         */
        private String paymentUrl;

        public String getPaymentUrl() {
            return paymentUrl;
        }

        public void setPaymentUrl(String paymentUrl) {
            this.paymentUrl = paymentUrl;
        }

        @Override
        public String toString() {
            return "DataBean{paymentUrl=" + paymentUrl + "}";
        }
    }
}
