/*
 * Gson fills the private fields by reflection; a missing data object leaves data null, so callers
 * must check getData() before reading server_dev_str.
 */
package com.fendavel.tools.deviceStr;

import com.google.gson.annotations.SerializedName;

/** The fingerprint server's answer: {"code":0,"msg":..,"data":{"server_dev_str":..}}. */
public class DeviceIdBean {

    private int code;
    @SerializedName("msg")
    private String message;
    private Data data;

    /**
     * Static nested so Gson can build it without an outer instance.
     */
    public static class Data {
        private String server_dev_str;

        public String getServer_dev_str() {
            return server_dev_str;
        }
    }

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

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints null for server_dev_str when data is absent instead of throwing.
        return "DeviceIdBean{code=" + code + ", msg=" + message + ", server_dev_str="
                + (data == null ? null : data.server_dev_str) + "}";
    }
}
