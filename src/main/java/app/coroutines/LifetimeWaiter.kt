package app.coroutines

import androidx.camera.camera2.pipe.internal.CameraPipeLifetime
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withTimeout

/**
 * Cancels the lifetime's job and waits for it; mode 0 waits without limit, other modes give up after three seconds.
 */
class LifetimeWaiter(private val lifetime: CameraPipeLifetime, private val mode: Int) {
  suspend fun await() {
    when (mode) {
      0 -> lifetime.a.cancelAndJoin()
      else -> withTimeout(3000L) {
        // After 3000 ms withTimeout throws TimeoutCancellationException; cancellation is already
        // requested, only the wait stops.
        lifetime.a.cancelAndJoin()
      }
    }
  }
}
