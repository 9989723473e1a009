// Stand-in for the Maticoo ad SDK's error (SDK not served): why a load, show or init failed.
package com.vallania.sdk.flow.model;

public class ComponentError {
    private final int errorCode;
    private final String message;

    public ComponentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
