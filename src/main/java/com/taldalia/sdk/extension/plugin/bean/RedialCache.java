/*
 * Holds one redial record: a type, a parameter string, the last result and a count, with plain
 * accessors and a toString for logs.
 */
package com.taldalia.sdk.extension.plugin.bean;

public class RedialCache {

    private int type;//重拨类型

    private String params; //参数

    private boolean redialResult;//重拨结果

    private int redialTimes;//重拨次数

    /**
     * Stores all four values as given, with no check that redialTimes is not negative.
     */
    public RedialCache(int type, String params,boolean redialResult, int redialTimes) {
        this.type = type;
        this.params = params;
        this.redialResult = redialResult;
        this.redialTimes = redialTimes;
    }

    /**
     * Leaves type and redialTimes at 0, params null and redialResult false until the setters run.
     */
    public RedialCache() {

    }

    @Override
    public String toString() {
        return "RedialCache{" +
                "type=" + type +
                ", params='" + params + '\'' +
                ", redialResult=" + redialResult +
                ", redialTimes=" + redialTimes +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public boolean isRedialResult() {
        return redialResult;
    }

    public void setRedialResult(boolean redialResult) {
        this.redialResult = redialResult;
    }

    public int getRedialTimes() {
        return redialTimes;
    }

    public void setRedialTimes(int redialTimes) {
        this.redialTimes = redialTimes;
    }
}
