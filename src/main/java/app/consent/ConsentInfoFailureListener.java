/*
 * Handles a failed consent-information update by finishing the flow through onConsentUpdated, but
 * only while requestId still equals the manager's consent form dismiss count.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager;

import kotlin.jvm.functions.Function0;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int requestId;
    public final GoogleAdsConsentManager manager;
    public final Function0 callback;
    public final boolean userInitiated;

    public ConsentInfoFailureListener(int i, GoogleAdsConsentManager googleAdsConsentManager, Function0 function0, boolean z) {
        this.requestId = i;
        this.manager = googleAdsConsentManager;
        this.callback = function0;
        this.userInitiated = z;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        GoogleAdsConsentManager manager = this.manager;
        Function0 callback = this.callback;
        if (this.requestId == manager.getConsentFormDismissCount()) {
            // The result is the inverse of userInitiated: an automatic request finishes with true
            // despite the failure, while a user-initiated one finishes with false.
            manager.onConsentUpdated(callback, !this.userInitiated);
        }
    }
}
