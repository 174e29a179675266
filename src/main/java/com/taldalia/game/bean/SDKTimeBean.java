/*
 * Holds the reply that InitRequest.getSdkTime parses from the duration endpoint; its data part
 * carries two ints, num and duration, with plain getters and setters.
 */
package com.taldalia.game.bean;

/** Server reply: code (0 = ok), message and data. */
public class SDKTimeBean {
    private int code;
    private String message;
    /**
     * Null until set, so test it before reading num or duration.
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

    public static class DataBean {
        /**
         * Both ints default to 0 when never set.
         */
        private int num;
        private int duration;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
