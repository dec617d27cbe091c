package sync

import kotlinx.coroutines.CoroutineScope

// Wraps a plain callback into a coroutine block that just runs it.
internal fun callbackSuspendLambda(callback: () -> Unit): suspend CoroutineScope.() -> Unit =
    { callback() }
