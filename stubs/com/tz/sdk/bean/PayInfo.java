// Stand-in for the channel SDK's payment order.
package com.tz.sdk.bean;

public class PayInfo {
	private String outTradeNo;
	private float amount;
	private String productName;
	private String productDesc;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String gameLevel;
	private String gameGp;
	private String gameGpName;

	public void setOutTradeNo(String outTradeNo) { this.outTradeNo = outTradeNo; }
	public void setAmount(float amount) { this.amount = amount; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setGameLevel(String gameLevel) { this.gameLevel = gameLevel; }
	public void setGameGp(String gameGp) { this.gameGp = gameGp; }
	public void setGameGpName(String gameGpName) { this.gameGpName = gameGpName; }

	@Override
	public String toString() {
		return outTradeNo + " " + amount + " " + productName + " " + productDesc + " " + serverId + " " + serverName + " "
				+ roleId + " " + roleName + " " + gameLevel + " " + gameGp + " " + gameGpName;
	}
}
