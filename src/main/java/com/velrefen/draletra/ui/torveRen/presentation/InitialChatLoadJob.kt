/*
 * Starts the chat by posting the greeting string as the first message, then reads the store prefs
 * to show the current diamond count.
 */
package com.velrefen.draletra.ui.torveRen.presentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenUi

class InitialChatLoadJob(private val viewModel: TorveRenViewModel) {
    suspend fun run() {
        val uiMapper = viewModel.uiMapper
        val uiEvents = viewModel.uiEvents
        val messages = viewModel.messages

        val response = TorveRenUi.BlooMessageResponse(
            message = uiMapper.context.getString(R.string.bloo_ai_first_message),
            time = uiMapper.formatCurrentTime(),
        )
        // The greeting goes into the view model's shared list, and that same list is emitted; the
        // collector copies it before submitting.
        messages.add(TorveRenFlatUi.BlooMessageItem(response))
        uiEvents.emit(TorveRenViewModel.UiState.SubmitMessages(messages))

        // Only the diamond lookup is guarded, so a failure or null diamonds is recorded and skips
        // DiamondsChanged while the greeting stays shown.
        runCatching {
            val storeCostumes = viewModel.storeRepository.getStorePrefs()
            uiEvents.emit(TorveRenViewModel.UiState.DiamondsChanged(storeCostumes.diamonds!!))
        }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
