/*
 * Collects the ads-allowed flow through splash flow mode 1, restarting whenever the activity is
 * started again.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.splash.SplashActivity

class SplashStartCoroutine(private val activity: SplashActivity) {

    suspend operator fun invoke() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) { SplashFlowCoroutine(activity, 1)() }

}
