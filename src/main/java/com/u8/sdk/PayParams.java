/*
 * A mutable bean with no validation: every field stays null or 0 until it is set.
 */
package com.u8.sdk;

/**
 * One order, as the game fills it in and the pay plugin reads it. The price is in fen.
 */
public class PayParams {
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * Kept in fen, so 1 is 0.01 yuan and 600 is 6 yuan.
	 */
	private int price;
	private int ratio;
	private int buyNum;
	private int coinNum;
	/**
	 * serverId is text here but an int in UserExtraData, so moving a value between the two needs a
	 * conversion.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * roleLevel is an int here, while UserExtraData keeps the level as a string.
	 */
	private int roleLevel;
	private String payNotifyUrl;
	/**
	 * vip is free text; nothing here checks its format.
	 */
	private String vip;
	/**
	 * orderID and orderKey belong to one order, so an instance reused for a second order keeps the
	 * old values until they are overwritten.
	 */
	private String orderID;
	private String orderKey;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * The order's pass-through content, handed to the server with the order.
	 */
	public String getOrderKey() {
		return orderKey;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}
}
