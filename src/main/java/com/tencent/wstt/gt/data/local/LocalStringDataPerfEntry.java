/*
 * Holds one text sample: the QueryPerfEntry it belongs to, a String value and its log time; the
 * setters store whatever they are given, including null data.
 */
package com.tencent.wstt.gt.data.local;

import com.tencent.wstt.gt.QueryPerfEntry;

public class LocalStringDataPerfEntry {

	QueryPerfEntry queryEntry;

	String data;

	long logTime;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public QueryPerfEntry getQueryEntry() {
		return queryEntry;
	}

	public void setQueryEntry(QueryPerfEntry queryEntry) {
		this.queryEntry = queryEntry;
	}

	public long getLogTime() {
		return logTime;
	}

	public void setLogTime(long logTime) {
		this.logTime = logTime;
	}

}
