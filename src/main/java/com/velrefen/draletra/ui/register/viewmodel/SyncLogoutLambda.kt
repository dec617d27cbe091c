/*
 * Logs out only after a successful cloud sync.
 */
package com.velrefen.draletra.ui.register.viewmodel

import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel.UiEvent
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

suspend fun RegisterViewModel.syncLogoutLambda() {
        uiEventFlow.emit(UiEvent.ShowLogoutLoading)
        try {
            cloudSyncManager.sync()
            // Launched separately, so this function returns without waiting for logout to finish.
            viewModelScope.launch {
                logoutLambda()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiEventFlow.emit(UiEvent.HideLoading)
            uiEventFlow.emit(UiEvent.GeneralError("error_with_sync"))
        }
    }
