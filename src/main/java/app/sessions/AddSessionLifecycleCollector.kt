/*
 * Each time the dialog's view lifecycle reaches STARTED, runs the same BackgroundTask instance,
 * and cancels it when the lifecycle drops below STARTED; collect suspends until the view lifecycle
 * is destroyed.
 */
package app.sessions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import adapter.BackgroundTask
import com.velrefen.draletra.ui.session.AddSessionDialogFragment

class AddSessionLifecycleCollector(private val fragment: AddSessionDialogFragment) {
    suspend fun collect() {
        val lifecycle = fragment.viewLifecycleOwner
        val callback = BackgroundTask(fragment, 8)
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { callback.invoke(this) }
    }
}
