/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ralvalor.common.execption;

/**
 * 数据层异常
 */
public class DaoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DaoException(String message) {
		super(message);
	}
}
