/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ralvalor.common.execption;

/**
 * 控制层异常
 */
public class ControlException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ControlException(String message) {
		super(message);
	}
}
