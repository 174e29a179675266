/*
 * Holds one player's account id, role level, role name, role id, server name and an extension
 * string as a plain mutable bean with one getter and setter per field. Every value is a String,
 * the level included, and nothing is validated or defaulted, so each field reads null until its
 * setter runs.
 */
package com.sy.core.recordutil.bean;

/**
 * The game's player and role, attached to the screen snapshots.
 */
public class BaseInfoBean {
    private String accountId;
    /**
     * The level is kept as text, so comparing levels numerically needs a parse first.
     */
    private String roleLevel;
    private String roleName;
    private String roleId;
    private String serverName;
    private String extension;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
