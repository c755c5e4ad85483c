/*
 * Holds network error constants: an app-level code 900 that lies outside the standard HTTP status
 * range, error message texts, the HTTP 401 code and a request timeout value of 30.
 */
package com.fenvalia.student.configs;

public class NetworkConstants {
    public static final int APP_NETWORK_ERROR = 900;
    public static final String ERROR_BODY_IS_NULL = "Error body is null";
    public static final String NO_INTERNET_CONNECTION_MESSAGE = "Please check your internet connection and try again later";
    public static final String SOMETHING_WENT_WRONG_MESSAGE = "Something went wrong, try again later";
    public static final String SESSION_UNAUTHORIZED = "Unauthorized";

    public static final int HTTP_UNAUTHORIZED_CODE = 401;
    public static final int HTTP_REQUEST_TIMEOUT = 30;
}
