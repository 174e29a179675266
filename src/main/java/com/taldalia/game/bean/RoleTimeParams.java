/*
 * Carries a role id, a date string and a played duration; nothing here checks the date's format or
 * the duration's range.
 */
package com.taldalia.game.bean;

/** Minutes a role played on one date. */
public class RoleTimeParams {

    private String roleId;
    private String date;
    /**
     * Defaults to 0 until set.
     */
    private int durationTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }
}
