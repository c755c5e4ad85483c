package com.fenvalia.student.events;

/**
 * An error reported by an outside service: which service, its error code and its error type.
 */
public class CommonErrorEvent {
    private final String source;
    private final int errorCode;
    private final String errorType;

    public CommonErrorEvent(String source, int errorCode, String errorType) {
        this.source = source;
        this.errorCode = errorCode;
        this.errorType = errorType;
    }

    public final String getSource() {
        return source;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorType() {
        return errorType;
    }
}
