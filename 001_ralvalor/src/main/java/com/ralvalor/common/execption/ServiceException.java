/*
 * Unchecked service-layer exception; because it extends RuntimeException, callers need not declare
 * or catch it.
 */
package com.ralvalor.common.execption;

/**
 * 业务层异常
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
