package com.velrefen.draletra.environment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers for code that is not handed them by injection; callers read them
 * under the short (io, main) and the long (ioDispatcher, mainDispatcher) names.
 */
object DispatchersProvider {
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main
    val defaultDispatcher: CoroutineDispatcher get() = Dispatchers.Default
    val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.Default
}
