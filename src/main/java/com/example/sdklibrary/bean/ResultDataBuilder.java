/*
 * Chained builder for ResultData: setCode and setMsg store values and return this, and
 * createResultData passes them to the two-argument constructor. An unset code arrives as 0 and an
 * unset msg as null.
 */
package com.example.sdklibrary.bean;

public class ResultDataBuilder {
    private int code;
    private String msg;
    public ResultData createResultData() {
        return new ResultData(code,msg);
    }
    public ResultDataBuilder() {
    }

    public ResultDataBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultDataBuilder setMsg(String msg) {
        this.msg = msg;
        return this;
    }


}
