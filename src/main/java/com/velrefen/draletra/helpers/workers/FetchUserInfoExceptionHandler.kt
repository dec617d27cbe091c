/*
 * Coroutine exception handler that records each uncaught exception it receives to Crashlytics and
 * does nothing else with it.
 */
package com.velrefen.draletra.helpers.workers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key comes from the caller, so coroutines only treat this as their exception handler if the
 * caller passes CoroutineExceptionHandler's key.
 */
class FetchUserInfoExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
