/*
 * Adds a session key and its expiry time, both Strings, to BaseYgpResp; the expiry is kept as
 * text, and nothing here parses or compares it.
 */
package com.lansavio.gasbusiness.future.resp;

public class GetSessionKeyResp extends BaseYgpResp {

	private String sessionKey;
	private String sessionKeyExpireTime;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getSessionKeyExpireTime() {
		return sessionKeyExpireTime;
	}

	public void setSessionKeyExpireTime(String sessionKeyExpireTime) {
		this.sessionKeyExpireTime = sessionKeyExpireTime;
	}
}
