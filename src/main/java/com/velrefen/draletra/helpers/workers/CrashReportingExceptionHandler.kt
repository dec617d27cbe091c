/*
 * Sends every exception handed to this coroutine exception handler to Firebase Crashlytics as a
 * non-fatal record, and installs under the CoroutineExceptionHandler context key.
 */
package com.velrefen.draletra.helpers.workers

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CrashReportingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only records the exception; nothing is rethrown or logged here.
        Firebase.crashlytics.recordException(exception)
    }
}
