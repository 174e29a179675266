/*
 * Carries one player's account, role and server details plus an optional map of extra string
 * pairs, built through the nested Builder. The caller sets only the fields it has; unset ones stay
 * null. build() copies everything into a new instance via the private constructor. Getters expose
 * the values, and toString prints all of them, including the map.
 */
package com.taldalia.ad.bean;

import java.util.Map;

public class UserInfomation {
    String accountId;
    String accountName;
    String roleName;
    String roleId;
    String serverId;
    String serverName;
    String roleLevel;
    String roleVipLevel;
    Map<String, String> maps;

    /**
     * Only reachable through Builder.build(); the maps reference is assigned as is, so the
     * instance and the builder share the same Map object.
     */
    private UserInfomation(Builder builder) {
        accountId = builder.accountId;
        accountName = builder.accountName;
        roleName = builder.roleName;
        roleId = builder.roleId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleLevel = builder.roleLevel;
        maps = builder.maps;
        roleVipLevel = builder.roleVipLevel;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    /**
     * Returns the stored map itself, which is null if setMaps was never called; changes made
     * through it are seen by every holder of that reference.
     */
    public Map<String, String> getMaps() {
        return maps;
    }


    @Override
    public String toString() {
        return "UserInfomation{" +
                "accountId='" + accountId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", maps=" + maps +
                '}';
    }

    public static final class Builder {
        private String accountId;
        private String accountName;
        private String roleName;
        private String roleId;
        private String serverId;
        private String serverName;
        private String roleLevel;
        private String roleVipLevel;
        /**
         * Package-private unlike the builder's other fields, so code in this package can set it
         * without going through setMaps.
         */
        Map<String, String> maps;

        public Builder() {
        }

        public Builder setMaps(Map<String, String> val) {
            maps = val;
            return this;
        }

        public Builder setAccountId(String val) {
            accountId = val;
            return this;
        }

        public Builder setAccountName(String val) {
            accountName = val;
            return this;
        }

        public Builder setRoleName(String val) {
            roleName = val;
            return this;
        }

        public Builder setRoleId(String val) {
            roleId = val;
            return this;
        }

        public Builder setServerId(String val) {
            serverId = val;
            return this;
        }

        public Builder setServerName(String val) {
            serverName = val;
            return this;
        }

        public Builder setRoleLevel(String val) {
            roleLevel = val;
            return this;
        }

        public Builder setRoleVipLevel(String val) {
            roleVipLevel = val;
            return this;
        }

        /**
         * Can be called repeatedly; each call creates a separate UserInfomation from the current
         * builder values, all sharing the same maps reference.
         */
        public UserInfomation build() {
            return new UserInfomation(this);
        }
    }
}
