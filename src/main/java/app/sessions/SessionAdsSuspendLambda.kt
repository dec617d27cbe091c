/*
 * Finishes a session edit in one of two ways, chosen by whether a session model is given. With a
 * model, it launches the edit coroutine in a new scope built from the presenter's context. Without
 * one, it saves a new session through the presenter, passing whether the device has internet, and
 * then shows an interstitial ad on the fragment's activity.
 */
package app.sessions

import com.velrefen.draletra.googleAdsHelper
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.session.EditSessionCoroutine
import com.velrefen.draletra.ui.session.SessionListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

typealias SessionAdsSuspendLambda = suspend (
            model: ReadingSessionModel?,
            fragment: SessionListFragment,
            numberOfPages: Int,
            readTime: Long,
            startDate: Long,
            shouldSync: Boolean
        ) -> Unit

val SessionAdsSuspendLambda: SessionAdsSuspendLambda = { model, fragment, numberOfPages, readTime, startDate, shouldSync ->
            if (model != null) {
                val presenter = fragment.presenter
                // The launched job is not awaited, so this lambda can return before the edit
                // completes.
                CoroutineScope(presenter.scopeContext).launch {
                    EditSessionCoroutine(presenter, model, shouldSync, numberOfPages, readTime, startDate) }
            } else {
                val presenter = fragment.presenter
                val hasInternet = fragment.hasInternetConnection(
                    shouldShowToast = false,
                )
                // The connection result is checked without a toast and only passed on; saving goes
                // ahead either way.
                presenter.saveSession(numberOfPages, readTime, startDate, hasInternet, shouldSync)
                val googleAdsHelper = fragment.googleAdsHelper
                val requireActivity = fragment.requireActivity()
                // The ad appears only on the new-session path, and only after saveSession has been
                // called.
                googleAdsHelper.showInterstitialAd(requireActivity)
            }
        }
