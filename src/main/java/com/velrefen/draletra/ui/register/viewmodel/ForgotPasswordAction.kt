/*
 * Requests a Parse password-reset email for the given address, then emits ForgotPasswordEmailSent
 * if the callback reports no exception and ForgotPasswordError otherwise.
 */
package com.velrefen.draletra.ui.register.viewmodel

import com.parse.ParseException
import com.parse.ParseUser
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RegisterViewModel.forgotPassword(email: String) {
    val error = suspendCancellableCoroutine<ParseException?> { continuation ->
        ParseUser.requestPasswordResetInBackground(email) { e ->
            if (continuation.isActive) {
                // Resumes only while still active, so a cancelled caller is not resumed.
                continuation.resume (e)
            }
        }
    }
    if (error == null) {
        uiEventFlow.emit(RegisterViewModel.UiEvent.ForgotPasswordEmailSent)
    } else {
        uiEventFlow.emit(RegisterViewModel.UiEvent.ForgotPasswordError)
    }
}
