/*
 * A mutable bean the game fills and the user plugin reads; unset fields stay null or 0.
 */
package com.u8.sdk;

/**
 * One role report; dataType says which event it is.
 */
public class UserExtraData {
	/**
	 * Event codes for dataType, running from 1 to 6; nothing here rejects any other value.
	 */
	public static final int TYPE_SELECT_SERVER = 1;
	public static final int TYPE_CREATE_ROLE = 2;
	public static final int TYPE_ENTER_GAME = 3;
	public static final int TYPE_LEVEL_UP = 4;
	public static final int TYPE_EXIT_GAME = 5;
	public static final int TYPE_PURCHASE_TOOLS = 6;

	/**
	 * The default 0 matches none of the codes, so every report must set dataType.
	 */
	private int dataType;
	private String roleID;
	private String roleName;
	private String roleLevel;
	/**
	 * serverID is an int, while serverName is free text.
	 */
	private int serverID;
	private String serverName;
	private int moneyNum;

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

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}
}
