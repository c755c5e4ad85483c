/*
 * Stand-in for the app's backend API (tcf/itk hosts): an error answer. The server turns it into the error body the
 * app parses (NetworkError / NetworkResponseStatus): {"code": <http status>, "message": "..."}.
 */
package com.fenvalia.student.stub;

public class ApiException extends RuntimeException {
    private final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int status() {
        return status;
    }

    public static ApiException unauthorized() {
        return new ApiException(401, "Unauthorized");
    }

    public static ApiException notFound(String message) {
        return new ApiException(404, message);
    }

    public static ApiException unprocessable(String message) {
        return new ApiException(422, message);
    }
}
