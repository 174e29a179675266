/*
 * Player data object built through the nested Builder: chained setters fill the Builder, and
 * build() passes it to the constructor, which copies every field. Once built, only playerName,
 * playerUid and serverId can be changed, through their setters. The other fields have getters
 * only.
 */
package com.example.sdklibrary.bean;

public class PlayerInfo {
    private String playerName;      //玩家昵称
    private String playerUid;       //玩家id
    private String serverId;        //服务器id
    private String vipRank;         //vip 等级
    /**
     * Stored as a String with no numeric check, so any text given to the Builder is kept as is.
     */
    private String totalRecharge;   //累充的人民币基本单位元
    /**
     * Defaults to false unless setStaffService(true) was called on the Builder.
     */
    private boolean isStaffService;
    private String level;           //玩家等级
    private String extData;         //扩展字段，透传




    /**
     * Copies each Builder field into this object, so later changes to the Builder don't affect
     * this instance. Passing null throws NullPointerException on the first field read.
     */
    public PlayerInfo(Builder builder) {
        this.playerName = builder.playerName;
        this.playerUid = builder.playerUid;
        this.serverId = builder.serverId;
        this.vipRank = builder.vipRank;
        this.totalRecharge = builder.totalRecharge;
        this.isStaffService = builder.isStaffService;
        this.level = builder.level;
        this.extData = builder.extData;
    }

    public String getExtData() {
        return extData;
    }

    public String getLevel() {
        return level;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerUid() {
        return playerUid;
    }

    public String getServerId() {
        return serverId;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public String getVipRank() {
        return vipRank;
    }
    public boolean isStaffService() {
        return isStaffService;
    }


    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerUid(String playerUid) {
        this.playerUid = playerUid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }


    /**
     * 建造者
     */
    public static class Builder {
        private String playerName;
        private String playerUid;
        private String serverId;
        private String vipRank;
        private String totalRecharge;
        private boolean isStaffService;
        private String level;
        private String extData;

        public Builder() {

        }

        /**
         * Each call creates a new PlayerInfo from the current Builder values, so the Builder can
         * be reused. Any field never set stays null, or false for isStaffService.
         */
        public PlayerInfo build() {
            return new PlayerInfo(this);
        }

        public Builder setExtData(String extData) {
            this.extData = extData;
            return this;
        }

        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public Builder setPlayerName(String playerName) {
            this.playerName = playerName;
            return this;
        }

        public Builder setPlayerUid(String playerUid) {
            this.playerUid = playerUid;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        /**
         * The parameter is named staffService while the field is isStaffService, which is why the
         * assignment has no this. prefix.
         */
        public Builder setStaffService(boolean staffService) {
            isStaffService = staffService;
            return this;
        }

        public Builder setTotalRecharge(String totalRecharge) {
            this.totalRecharge = totalRecharge;
            return this;
        }

        public Builder setVipRank(String vipRank) {
            this.vipRank = vipRank;
            return this;
        }
    }
}
