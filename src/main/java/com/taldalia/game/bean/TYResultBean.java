/*
 * Holds a response with an int result, a message, a request id and a nested DataBean carrying
 * accessCode, operatorType, authCode and expiredTime. Both classes have only getters and setters,
 * so any meaning of the result code or the expiry is left to the callers. data stays null until
 * setData runs, so callers must check it before reading the nested fields.
 */
package com.taldalia.game.bean;

public class TYResultBean {

    private int result;
    private String msg;
    private String reqId;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqId() {
        return reqId;
    }

    public int getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created and filled on its own before being passed to
     * setData.
     */
    public static class DataBean {

        private String accessCode;
        private String operatorType;
        private String authCode;
        /**
         * A long, so an unset value reads as 0; no unit or clock comparison is applied here.
         */
        private long expiredTime;

        public String getAccessCode() {
            return accessCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }
    }
}
