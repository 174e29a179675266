/*
 * Plain mutable entry for per-role play time; RoleTimeCache serializes lists of these with Gson,
 * matching on roleId and date and adding to durationTime.
 */
package com.taldalia.ad.bean;

public class RoleTimeParams {

	private String roleId;
	private int durationTime;
	private String date;

	public String getRoleId() {
		return roleId;
	}

	public int getDurationTime() {
		return durationTime;
	}

	public String getDate() {
		return date;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
