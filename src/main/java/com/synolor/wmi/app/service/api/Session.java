/*
 * Serializable holder of the server session id, which BaseService appends to client URLs as
 * jsessionid.
 */
package com.synolor.wmi.app.service.api;

import java.io.Serializable;

public class Session implements Serializable{
	private static final long serialVersionUID = 1L;
	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
