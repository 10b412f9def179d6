/*
 * Checked exception that carries only a message; the getMessage override returns exactly what the
 * superclass holds.
 */
package com.melvedor.util;

/**
 * 应用程序异常类
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
