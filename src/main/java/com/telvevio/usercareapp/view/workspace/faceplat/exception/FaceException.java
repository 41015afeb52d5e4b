package com.telvevio.usercareapp.view.workspace.faceplat.exception;

/**
 * A failure of the face service: its error code and message (e.g. 216600 ID number wrong, 216601
 * ID number and name do not match).
 */
public class FaceException extends Exception {
    private final int errorCode;

    public FaceException(int errorCode, String message) {
        this(errorCode, message, null);
    }

    public FaceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
