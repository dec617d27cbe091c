package app.consent;

// Left out of the build (README): ConsentFormResultListener's follow-up job for a user-initiated
// consent that was obtained, written against another version's SuspendTask (constructor
// (manager, requestId, callback, continuation); kind 5 reads manager.requestId and
// handleConsentResult, which GoogleAdsConsentManager does not hold).

import app.sessions.SuspendTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

final class OtherConsentFormResultListener {
    public final void onConsentFormDismissed() {
                BuildersKt.c(manager.scope, Dispatchers.getMain().W(), null, new SuspendTask(manager, i, callback, null), 2);
    }
}
