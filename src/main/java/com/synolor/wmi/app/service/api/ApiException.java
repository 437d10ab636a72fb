/*
 * Checked exception for API failures; parseResult throws it with either the server's message or a
 * fixed one.
 */
package com.synolor.wmi.app.service.api;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String msg) {
		super(msg);
	}

	public ApiException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
