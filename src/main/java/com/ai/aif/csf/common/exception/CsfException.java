/*
 * Checked exception for CSF failures, carrying a message and optionally the underlying cause.
 */
package com.ai.aif.csf.common.exception;

/**
 * CSF 受检异常
 */
public class CsfException extends Exception {

    private static final long serialVersionUID = 1L;

    public CsfException(String message) {
        super(message);
    }

    public CsfException(String message, Throwable cause) {
        super(message, cause);
    }
}
