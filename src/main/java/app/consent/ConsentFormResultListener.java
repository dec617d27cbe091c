/*
 * Handles the dismissal of the consent form shown by loadAndShowConsentFormIfRequired. A result
 * counts only if its requestId still equals the manager's consent form dismiss count, so callbacks
 * from superseded requests are dropped. When the request was not user-initiated, the flow finishes
 * through onConsentUpdated with true, even if the form reported an error.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager;

import kotlin.jvm.functions.Function0;


public final class ConsentFormResultListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int requestId;
    public final GoogleAdsConsentManager manager;
    public final boolean userInitiated;
    public final Function0 callback;

    public ConsentFormResultListener(int i, GoogleAdsConsentManager googleAdsConsentManager, Function0 function0, boolean z) {
        this.requestId = i;
        this.manager = googleAdsConsentManager;
        this.userInitiated = z;
        this.callback = function0;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        GoogleAdsConsentManager manager = this.manager;
        Function0 callback = this.callback;
        int i = this.requestId;
        if (i != manager.getConsentFormDismissCount()) {
            return;
        }
        boolean userInitiated = this.userInitiated;
        boolean consentObtained = true;
        if (userInitiated) {
            // For a user-initiated request, any status other than OBTAINED clears consentObtained.
            // That, or a non-null error, finishes the flow with false.
            if (manager.getConsentInformation().getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                consentObtained = false;
            }
            if (formError != null || !consentObtained) {
                manager.onConsentUpdated(callback, false);
                return;
            } else {
                // The follow-up job (another version's SuspendTask) is in OtherConsentFormResultListener.java.
                return;
            }
        }
        manager.onConsentUpdated(callback, true);
    }
}
