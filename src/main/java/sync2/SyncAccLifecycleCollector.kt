/*
 * Runs SyncCoroutine each time the fragment's view lifecycle reaches STARTED and cancels it when
 * the lifecycle drops below that state; collect suspends until that lifecycle is destroyed.
 */
package sync2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.pointer.SyncCoroutine
import com.velrefen.draletra.ui.sync.SyncAccFragment

class SyncAccLifecycleCollector(
    private val fragment: SyncAccFragment
) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) { SyncCoroutine(2, arg = fragment).run() }
    }

}
