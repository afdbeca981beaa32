// Stand-in for the ad network's SDK: a failed request (code 1) or show (code 2).
package com.chance.exception;

public class PBException extends Exception {
	private final int errorCode;

	public PBException(int errorCode) {
		super("error code " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
