/*
 * Logs an existing user in through Parse, then runs the post-login navigation or reports the
 * failure as a UI event.
 */
package com.velrefen.draletra.ui.register.viewmodel

import app.register.LogInCallbackAdapter
import com.parse.ParseException
import com.parse.ParseUser
import com.velrefen.draletra.subscribeMailchimpContact
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RegisterViewModel.loginLambda(email: String, password: String) {
        uiEventFlow.emit(UiEvent.ShowLoginLoading)

        // Waits for the adapter to resume with a user or an error pair.
        val (user, error) = suspendCancellableCoroutine<Pair<ParseUser?, ParseException?>> { continuation ->
            ParseUser.logInInBackground(email, password,
                LogInCallbackAdapter(continuation)
            )
        }

        if (user != null) {
            email.subscribeMailchimpContact(isProUser())
            checkUserAndNavigate()
        } else {
            uiEventFlow.emit(UiEvent.HideLoading)
            // Only OBJECT_NOT_FOUND means bad credentials; other errors, or a null error, show the
            // network message.
            if (error?.code == ParseException.OBJECT_NOT_FOUND) {
                uiEventFlow.emit(UiEvent.InvalidCredentials)
            } else {
                uiEventFlow.emit(UiEvent.GeneralError("network"))
            }
        }
    }
