package com.velrefen.draletra.ui.bookDetails

import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.base.MvpView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Written from BookDetailPresenter's calls (nothing in the tree holds it): a presenter whose work
 * runs in coroutines, a failed call handing its throwable to the error call on the main thread.
 */
abstract class BaseParallelPresenter<V : MvpView> : BasePresenter<V>() {

    fun interface SuspendCall {
        suspend fun run()
    }

    private val presenterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun basicCoroutineParallelCall(
        call: suspend CoroutineScope.() -> Unit,
        onError: suspend (Throwable, CoroutineContext) -> Unit
    ) {
        val handler = CoroutineExceptionHandler { context, throwable ->
            presenterScope.launch { onError(throwable, context) }
        }
        presenterScope.launch(handler) { call() }
    }

    fun ioLaunch(block: suspend CoroutineScope.() -> Unit) {
        presenterScope.launch(Dispatchers.IO) { block() }
    }
}
