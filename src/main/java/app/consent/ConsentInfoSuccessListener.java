/*
 * Continues the consent flow after consent information updates successfully, ignoring results
 * whose requestId no longer matches the consent form dismiss count. A live Activity from the weak
 * reference is needed before any form is shown. A user-initiated request whose status is not
 * REQUIRED opens the privacy options form or finishes with false. Every other case calls
 * loadAndShowConsentFormIfRequired, whose dismissal reaches ConsentFormResultListener with the
 * same requestId.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int requestId;
    public final GoogleAdsConsentManager manager;
    public final Function0 callback;
    public final boolean userInitiated;
    public final WeakReference activityRef;

    public ConsentInfoSuccessListener(int i, GoogleAdsConsentManager googleAdsConsentManager, Function0 function0, boolean z, WeakReference weakReference) {
        this.requestId = i;
        this.manager = googleAdsConsentManager;
        this.callback = function0;
        this.userInitiated = z;
        this.activityRef = weakReference;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        GoogleAdsConsentManager manager = this.manager;
        Function0 callback = this.callback;
        WeakReference activityRef = this.activityRef;
        if (this.requestId != manager.getConsentFormDismissCount()) {
            return;
        }
        // Runs before the activity check, so the requirement is refreshed even when no form can be
        // shown.
        manager.updatePrivacyOptionsRequirement();
        Activity activity = (Activity) activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // No callback is invoked on this path, and the activity handed over for cleanup may be
            // null.
            manager.clearActivityReferences(activity);
            return;
        }
        boolean consentRequired = manager.getConsentInformation().getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        boolean userInitiated = this.userInitiated;
        if (userInitiated && !consentRequired) {
            if (manager.getPrivacyOptionsRequiredFlow().getValue().booleanValue()) {
                // Kind 1 routes the dismissal to the handler's non-zero branch, which finishes
                // with true only when formError is null.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentFormDismissedHandler(this.requestId, manager, callback, 1));
                return;
            } else {
                manager.onConsentUpdated(callback, false);
                return;
            }
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormResultListener(this.requestId, manager, callback, userInitiated));
    }
}
