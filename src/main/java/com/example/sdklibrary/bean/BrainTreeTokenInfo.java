/*
 * Wraps a reply code, a message and a DataBean carrying one client-token string. The outer bean
 * only stores the parts, and toString chains into DataBean.toString, so printing the bean prints
 * the token text as well.
 */
package com.example.sdklibrary.bean;

/**
 * Reply of pay/paypal/getBraintreeClientToken.
 */
public class BrainTreeTokenInfo {
    private int code;
    private String message;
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
        // When data is null, the output ends with data=null instead of a nested DataBean block.
        return "BrainTreeTokenInfo{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Null until its setter runs; toString shows the whole token string.
         */
        private String braintreeClientToken;

        public String getBraintreeClientToken() {
            return braintreeClientToken;
        }

        public void setBraintreeClientToken(String braintreeClientToken) {
            this.braintreeClientToken = braintreeClientToken;
        }

        @Override
        public String toString() {
            return "DataBean{braintreeClientToken=" + braintreeClientToken + "}";
        }
    }
}
