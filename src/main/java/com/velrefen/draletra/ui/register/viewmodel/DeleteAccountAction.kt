/*
 * Deletes the signed-in Parse user, then wipes local data and ends the session. Progress goes out
 * on uiEventFlow: a delete loading event first, then HideLoading if the delete fails, or
 * RestartApp once it is done.
 */
package com.velrefen.draletra.ui.register.viewmodel

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.deleteAccount() {
    uiEventFlow.emit(RegisterViewModel.UiEvent.ShowDeleteLoading)

    val currentUser = ParseUser.getCurrentUser()

    if (currentUser != null) {
        val error = withContext(ioDispatcher) {
            // Turns the callback into a suspend result, where a null exception means success; the
            // isActive check skips resuming a cancelled continuation.
            suspendCancellableCoroutine<ParseException?> { continuation ->
                currentUser.deleteInBackground { e ->
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.success(e))
                    }
                }
            }
        }
        if (error != null) {
            uiEventFlow.emit(RegisterViewModel.UiEvent.HideLoading)
            error.printStackTrace()
            return
        }
        ParseObject.unpinAll()
        clearLocalData()
        withContext(ioDispatcher) { ParseUser.logOut() }
    } else {
        clearLocalData()
        uiEventFlow.emit(RegisterViewModel.UiEvent.RestartApp)
        return
    }

    bookRepository.reloadBooks()
    uiEventFlow.emit(RegisterViewModel.UiEvent.RestartApp)
}
