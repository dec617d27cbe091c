/*
 * Signs up a new Parse user keyed by the e-mail address, then follows the same success and failure
 * paths as the login flow.
 */
package com.velrefen.draletra.ui.register.viewmodel

import app.register.ResumeCallback
import com.parse.ParseException
import com.parse.ParseUser
import com.velrefen.draletra.subscribeMailchimpContact
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun RegisterViewModel.registerLambda(email: String, password: String) {
        uiEventFlow.emit(UiEvent.ShowRegisterLoading)

        // A null result is treated as a successful sign-up; any other value is cast to
        // ParseException.
        val error = suspendCancellableCoroutine<Any?> { continuation ->
            // The e-mail address doubles as the user name
            val user = ParseUser().apply {
                username = email
                setPassword(password)
                setEmail(email)
            }
            user.signUpInBackground(ResumeCallback(continuation, 3))
        } as ParseException?

        if (error == null) {
            email.subscribeMailchimpContact(isProUser())
            checkUserAndNavigate()
        } else {
            uiEventFlow.emit(UiEvent.HideLoading)
            // USERNAME_TAKEN maps to an existing account because the user name is the e-mail;
            // other codes show the generic problem message.
            if (error.code == ParseException.USERNAME_TAKEN) {
                uiEventFlow.emit(UiEvent.AccountExists)
            } else {
                uiEventFlow.emit(UiEvent.GeneralError("problem"))
            }
        }
    }
