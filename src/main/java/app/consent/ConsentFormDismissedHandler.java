package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager;

import app.settings.SettingsActionHandler;

import kotlin.Function;
import kotlin.jvm.functions.Function0;


/**
 * Dismiss listener shared by two flows. Kind 0 checks privacyFormDismissCount and reports to a
 * SettingsActionHandler. Any other kind checks consentFormDismissCount and takes a Function0.
 */
public final class ConsentFormDismissedHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final int requestId;
    public final GoogleAdsConsentManager manager;
    public final Function callback;

    /**
     * Argument order differs from field order: the first int is the request id and the last is the
     * kind.
     */
    public ConsentFormDismissedHandler(int i, GoogleAdsConsentManager googleAdsConsentManager, Function function, int i2) {
        this.kind = i2;
        this.requestId = i;
        this.manager = googleAdsConsentManager;
        this.callback = function;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        int i = this.kind;
        Function function = this.callback;
        switch (i) {
            case 0:
                SettingsActionHandler handler = (SettingsActionHandler) function;
                GoogleAdsConsentManager manager = this.manager;
                // Results of outdated requests are ignored.
                if (this.requestId == manager.getPrivacyFormDismissCount()) {
                    // The form state is cleared and the handler receives the error, which may be
                    // null.
                    manager.setPrivacyFormActive(false);
                    manager.setPrivacyFormActivity(null);
                    manager.updatePrivacyOptionsRequirement();
                    manager.updateAdsAllowed();
                    handler.invoke(formError);
                    return;
                }
                return;
            default:
                GoogleAdsConsentManager manager2 = this.manager;
                if (this.requestId == manager2.getConsentFormDismissCount()) {
                    // On error it finishes with false; a clean dismissal lets ads be requested.
                    manager2.onConsentUpdated((Function0) function, formError == null);
                    return;
                }
                return;
        }
    }
}
