/*
 * Collects splash view model events through splash flow mode 3, restarting whenever the activity
 * is started again.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.splash.SplashActivity

class SplashObserveCoroutine(private val activity: SplashActivity) {

    suspend operator fun invoke() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) { SplashFlowCoroutine(activity, 3)() }

}
