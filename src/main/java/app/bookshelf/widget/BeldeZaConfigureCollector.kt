/*
 * Runs a DraletraSuspendTask for the widget id each time the activity reaches STARTED and cancels
 * it when the activity drops below STARTED; collect returns only once the activity is destroyed.
 */
package app.bookshelf.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.draletra.tasks.DraletraSuspendTask

import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigureActivity

class BeldeZaConfigureCollector(
    private val activity: BeldeZaConfigureActivity,
    private val widgetId: Int
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, DraletraSuspendTask(activity, widgetId))
    }
}
