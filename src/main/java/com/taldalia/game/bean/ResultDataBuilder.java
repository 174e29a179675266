/*
 * Builds a ResultData from a code and a message set through chained setters; unset values pass as
 * 0 and null, and each createResultData call returns a new instance.
 */
package com.taldalia.game.bean;

import com.example.sdklibrary.bean.ResultData;

public class ResultDataBuilder {
    private int code;
    private String msg;

    public ResultData createResultData() {
        return new ResultData(code, msg);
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
