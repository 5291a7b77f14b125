package com.lansavio.frameworkbase.future.core;

/**
 * A failure with a code, e.g. a non-2xx HTTP status or a rejected response.
 */
public class AgnettyException extends Exception {

    private final int mCode;

    public AgnettyException(String message, int code) {
        super(message);
        mCode = code;
    }
}
