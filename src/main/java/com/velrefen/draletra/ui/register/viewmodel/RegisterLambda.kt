package com.velrefen.draletra.ui.register.viewmodel

import app.register.RegisterViewModelAction
import app.register.ResumeCallback
import com.parse.ParseException
import com.parse.ParseUser
import com.velrefen.draletra.saveEmail
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.registerLambda(email: String, password: String) {
        uiEventFlow.emit(UiEvent.ShowRegisterLoading)

        val error = suspendCancellableCoroutine<ParseException?> { continuation ->
            // The e-mail address doubles as the user name
            val user = ParseUser().apply {
                username = email
                setPassword(password)
                setEmail(email)
            }
            user.signUpInBackground(ResumeCallback(continuation, 3))
        }

        if (error == null) {
            saveEmail(email, isProUser())
            val maybeYear = withContext(ioDispatcher) { showYearlyWrapUpIfNeeded() }
            syncCoordinator.processItems(
                maybeYear,
                RegisterViewModelAction(this, 1)
            )
        } else {
            uiEventFlow.emit(UiEvent.HideLoading)
            if (error.code == ParseException.USERNAME_TAKEN) {
                uiEventFlow.emit(UiEvent.AccountExists)
            } else {
                uiEventFlow.emit(UiEvent.GeneralError("problem"))
            }
        }
    }
