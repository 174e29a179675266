/*
 * Holds one numeric sample: the QueryPerfEntry it belongs to, a long value and the time it was
 * logged, with plain getters and setters that store values unchecked.
 */
package com.tencent.wstt.gt.data.local;

import com.tencent.wstt.gt.QueryPerfEntry;

public class LocalNumberDataPerfEntry {

	QueryPerfEntry queryEntry;

	long data;

	long logTime;

	public long getData() {
		return data;
	}

	public void setData(long data) {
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
