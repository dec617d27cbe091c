/*
 * Closes a CameraInternalAdapter as a suspend block. It works only through the adapter's fields
 * and never touches the scope it receives.
 */
package app.camera

import androidx.camera.camera2.adapter.CameraInternalAdapter
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraInternal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// mode 0 marks the camera state closed before the use case call; otherwise the adapter's scope is cancelled afterwards
class CameraCloseCoroutine(val adapter: CameraInternalAdapter, val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when(mode) {
            0 -> {
                val error = androidx.camera.core.d(8)
                val stateAdapter = adapter.e
                synchronized(stateAdapter.a) {
                    // The g flag makes the closing transition one-shot: a repeat call skips the
                    // logging, state change and notification but still reaches adapter.a.e()
                    // below.
                    if (!stateAdapter.g) {
                        Logger.e("CXCP")
                        stateAdapter.g = true
                        stateAdapter.e = CameraInternal.State.CLOSED
                        stateAdapter.f = error
                        // Notifies while still holding the lock, after e and f are set, so the
                        // stored state and error match what was reported.
                        stateAdapter.c(CameraInternal.State.CLOSED, error)
                        stateAdapter.d = null
                    }
                }
                adapter.a.e()
            }
            else -> {
                adapter.a.e()
                // The scope is cancelled only after adapter.a.e() has run; passing null leaves the
                // cancellation without a specific cause.
                adapter.d.a.cancel(null)
            }
        }
    }
}
