/*
 * Holds one login's session data for the game and serializes it to JSON. Only the constructor sets
 * uid, expand and gameID; channel, sid, expansion, version, sdkversion and the exit flag can be
 * changed later through setters, and toJsonString reads whatever values are current at the time of
 * the call.
 */
package com.u8.sdk;

import org.json.JSONObject;

public class LoginResult {
	private String channel;
	private String sid;
	private String uid;
	/**
	 * The constructor always overwrites these initializers for expansion, expand, version and
	 * sdkversion; only isSDKExit keeps its default, false, until setSDKExit is called.
	 */
	private String expansion = "";
	private String expand = "";
	private String version = "1";
	private String sdkversion = "";
	private boolean isSDKExit = false;
	private String gameID;
	
	/**
	 * uid also fills expansion, and expand also fills version. gameID is only reachable through
	 * getGameID.
	 */
	public LoginResult(String sid, String channel, String uid, String gameID, String sdkVer, String expand) {
		this.sid = sid;
		this.channel = channel;
		this.expansion = uid;
		this.sdkversion = sdkVer;
		this.version = expand;
		this.gameID = gameID;
		this.uid = uid;
		this.expand = expand;
	}
	
	public String getGameID() {
		return gameID;
	}

	
	public String getUid() {
		return uid;
	}

	public String getExpand() {
		return expand;
	}

	

	public String getExpansion() {
		return expansion;
	}

	public String getVersion() {
		return version;
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public boolean isSDKExit() {
		return isSDKExit;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setExpansion(String expansion) {
		this.expansion = expansion;
	}

	public void setSDKExit(boolean isSDKExit) {
		this.isSDKExit = isSDKExit;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the seven string fields as one JSON object, leaving out gameID and isSDKExit; if
	 * building it throws, the stack trace is printed and an empty string is returned instead.
	 */
	public String toJsonString() {
		String ret = "";
		
		try {
			JSONObject json = new JSONObject();
			json.put("sid", sid);
			json.put("channel", channel);
			json.put("expansion", expansion);
			json.put("sdkversion", sdkversion);
			json.put("version", version);
			json.put("uid",uid);
			json.put("expand",expand);
			ret = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
