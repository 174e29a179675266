/*
 * Holds one cached entry: an int type, a params string, a boolean redialResult and an int
 * redialTimes, with getters, setters and a toString for logging. Nothing here changes the counter
 * or the result on its own; callers set them.
 */
package com.taldalia.game.bean;

/**
 * 缓存实体类
 */
public class RedialCache {
    private String params;
    private boolean redialResult;
    private int redialTimes;
    private int type;



    /**
     * Leaves params null, redialResult false, and type and redialTimes 0 until the setters run.
     */
    public RedialCache() {
    }

    /**
     * The constructor takes type first, ahead of params, which is not the order the fields are
     * declared in, so arguments must follow this signature.
     */
    public RedialCache(int type,String params, boolean redialResult, int redialTimes) {
        this.type = type;
        this.params = params;
        this.redialResult = redialResult;
        this.redialTimes = redialTimes;
    }

    public String getParams() {
        return params;
    }

    public int getRedialTimes() {
        return redialTimes;
    }

    public int getType() {
        return type;
    }

    public boolean isRedialResult() {
        return redialResult;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRedialResult(boolean redialResult) {
        this.redialResult = redialResult;
    }

    public void setRedialTimes(int redialTimes) {
        this.redialTimes = redialTimes;
    }

    public void setType(int type) {
        this.type = type;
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
}
