/*
 * Deletes one readathon on the view model's scope: the UI shows Loading, the delete use case runs,
 * and refreshReadathons then launches its own reload, so the list is rebuilt from a fresh fetch
 * whether or not the delete threw.
 */
package com.velrefen.draletra.ui.calrenix.main

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

internal fun CalrenixMainViewModel.deleteCalrenix(calrenixId: Int?) {
    viewModelScope.launch {
        try {
            // On failure the error is logged and the list is refreshed.
            mutableUiState.value = CalrenixMainViewModel.UiState.Loading

            deleteCalrenixUseCase(calrenixId)
            refreshReadathons()

        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().log("Error deleting calrenix $calrenixId")
            FirebaseCrashlytics.getInstance().recordException(e)
            refreshReadathons()
        }
    }
}
