/*
 * Always runs the app's preload. Only when force is true does it also run sync and session
 * restore, then suspend until the presenter's job completes.
 */
package app.splash

import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.ui.splash.SplashPresenter

private suspend fun SplashPresenter.startup(
    force: Boolean,
) {
    (application as DraletraApp).apply {
        preload.run()
        if (!force) return

        syncData.run()
        restoreSession.run()
        this@startup.job.join()
    }
}
