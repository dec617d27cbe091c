/* Stand-in for Google UMP consent (com.google.android.ump:user-messaging-platform, not served): no consent server or form here, so consent is "not required" once requested. */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
