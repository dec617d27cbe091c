/*
 * Reacts to the Mobile Ads SDK finishing initialization by handing the work to a coroutine. It
 * launches a TaskSuspendLambda, given the consent manager and the reported status, in the
 * manager's scope on a dispatcher taken from Dispatchers.getMain().
 */
package app.consent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager;

import app.draletra.tasks2.TaskSuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public final GoogleAdsConsentManager manager;

    public AdsInitializationListener(GoogleAdsConsentManager googleAdsConsentManager) {
        this.manager = googleAdsConsentManager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        GoogleAdsConsentManager manager = this.manager;
        // Nothing runs on the calling thread beyond starting the coroutine.
        BuildersKt.c(manager.scope, Dispatchers.getMain().W(), null, new TaskSuspendLambda(manager, initializationStatus, null, 2), 2);
    }
}
