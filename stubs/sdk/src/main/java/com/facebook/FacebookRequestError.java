/*
 * Stand-in for the Facebook Android SDK 5.x sign-in (facebook-core / facebook-login). The served SDK cannot run here:
 * it must be initialised, and initialising it fetches app settings from Facebook's servers. A plain sign-in
 * stand-in: no Facebook account can sign in on this machine, so there is never a current access token.
 */
package com.facebook;

public final class FacebookRequestError {
    public enum Category { LOGIN_RECOVERABLE, OTHER, TRANSIENT }

    private final int errorCode;
    private final String errorType;
    private final String errorMessage;
    private final Category category;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage, Category category) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.category = category;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "{HttpStatus: 400, errorCode: " + errorCode + ", errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
