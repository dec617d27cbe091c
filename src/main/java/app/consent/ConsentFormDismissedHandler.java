package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager;

import app.sessions.SuspendTask;
import app.bookshelf.widget.BeldeZaConfigureJob;
import app.settings.SettingsActionHandler;

import kotlin.Function;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Dismiss listener shared by two flows. Kind 0 checks formRequestCount and reports to a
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
                if (this.requestId == manager.formRequestCount) {
                    // Only a clean dismissal with refreshAfterDismiss set defers to a main-thread
                    // job. Otherwise the form state is cleared and the handler receives the error,
                    // which may be null.
                    if (manager.refreshAfterDismiss && formError == null) {
                        BuildersKt.c(manager.scope, Dispatchers.getMain().W(), null, new BeldeZaConfigureJob(manager, this.requestId, formError, handler, null), 2);
                        return;
                    }
                    manager.isFormShowing = false;
                    manager.currentForm = null;
                    manager.updatePrivacyOptionsRequirement();
                    manager.updateAdsAllowed();
                    handler.invoke(formError);
                    return;
                }
                return;
            default:
                GoogleAdsConsentManager manager2 = this.manager;
                if (this.requestId == manager2.consentFormDismissCount) {
                    // On error it finishes at once with false and launches no follow-up job.
                    if (formError == null) {
                        BuildersKt.c(manager2.scope, Dispatchers.getMain().W(), null, new SuspendTask(manager2, this.requestId, (Function0) function, null), 2);
                        return;
                    } else {
                        manager2.onConsentUpdated((Function0) function, false);
                        return;
                    }
                }
                return;
        }
    }
}
