// Stand-in for the channel SDK's signed-in user.
package com.tz.sdk.bean;

public class User {
	private final long id;
	private final String sessionid;

	public User(long id, String sessionid) {
		this.id = id;
		this.sessionid = sessionid;
	}

	public long getId() {
		return id;
	}

	public String getSessionid() {
		return sessionid;
	}
}
