/*
 * Holds a role snapshot: role id and name, server id and name, role level, VIP level and a
 * data-type number. It only stores values, and toString prints all seven fields in declaration
 * order.
 */
package com.example.sdklibrary.bean;

/**
 * Role data that the framework reports (ReportUtils) and LeLanSDK.submitExtraData hands on.
 */
public class UserExtraData {
    /**
     * Ids are kept as strings, so no numeric format is required of them.
     */
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;
    /**
     * Int fields default to 0 when never set, so a missing level reads the same as level zero.
     */
    private int roleLevel;
    private int roleVipLevel;
    /**
     * A plain int with no range check here; what each value means lies with the code that sets and
     * reads it.
     */
    private int dataType;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public String toString() {
        return "UserExtraData{roleID=" + roleID + ", roleName=" + roleName + ", serverID=" + serverID + ", serverName=" + serverName + ", roleLevel=" + roleLevel + ", roleVipLevel=" + roleVipLevel + ", dataType=" + dataType + "}";
    }
}
