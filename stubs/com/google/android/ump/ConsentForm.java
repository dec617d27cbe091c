/* Stand-in for Google UMP consent (com.google.android.ump:user-messaging-platform, not served): no consent server or form here, so consent is "not required" once requested. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
