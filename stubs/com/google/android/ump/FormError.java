/* Stand-in for Google UMP consent (com.google.android.ump:user-messaging-platform, not served): no consent server or form here, so consent is "not required" once requested. */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
