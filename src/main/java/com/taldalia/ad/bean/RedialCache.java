/*
 * Mutable record of a redial attempt: a numeric type, a params string, whether the redial
 * succeeded and how many times it was tried, with getters, setters and a readable toString.
 */
package com.taldalia.ad.bean;

public class RedialCache {

	private int type; 
	private String params;
	private boolean redialResult;
	private int redialTimes;

        public RedialCache(int type, String params, boolean redialResult, int redialTimes) {
            this.type = type;
            this.params = params;
            this.redialResult = redialResult;
            this.redialTimes = redialTimes;
        }

        /**
         * Leaves every field at its Java default (type 0, params null, redialResult false,
         * redialTimes 0); fill them in through the setters.
         */
        public RedialCache(){}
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
