/*
 * Mutable holder of the role data the game submits, with the data type chosen from the four TYPE
 * constants. UDAgent.submitUserInfo reads most of these fields and turns each into a string
 * parameter.
 */
package com.taldalia.sdk;

/**
 * Role data the game submits. dataType: 2 create role, 3 enter game, 4 level up, 5 exit game.
 */
public class UserExtraData {

	public static final int TYPE_CREATE_ROLE = 2;
	public static final int TYPE_ENTER_GAME = 3;
	public static final int TYPE_LEVEL_UP = 4;
	public static final int TYPE_EXIT_GAME = 5;

	/**
	 * This value is not checked against the constants, so any int is kept, including an unset 0.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	/**
	 * The role level is a String here, and UDAgent sends it as is.
	 */
	private String roleLevel;
	/**
	 * serverID is an int, so a value that was never set reads as 0.
	 */
	private int serverID;
	private String serverName;
	private int moneyNum;
	private long roleCreateTime;
	/**
	 * roleCreateTime and vip are held here but are not among the values UDAgent posts.
	 */
	private String vip;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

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

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
