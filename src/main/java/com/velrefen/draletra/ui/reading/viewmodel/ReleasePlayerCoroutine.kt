/*
 * Ends the session: stops the reading service, reloads settings, starts a sounds fetch and
 * releases the player. It then posts RefreshBookDetail for the current book and emits
 * DontSaveSession.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.content.Intent
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.service.ReadingService
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import org.greenrobot.eventbus.EventBus

private suspend fun ReadingSessionDialogViewModel.releasePlayer() {
    application.stopService(
        Intent(
            application,
            ReadingService::class.java,
        ),
    )
    dataStoreManager.loadSettings()
    launchSoundsFetch(this)
    readingSessionAudioManager.player.release()
    // Book may still be null if no session was fetched, so the event can carry a null id.
    EventBus.getDefault().post(RefreshBookDetail(book?.localId))
    mutableEvents.emit(UiState.DontSaveSession)
}

suspend fun ReleasePlayerCoroutine(viewModel: ReadingSessionDialogViewModel) = viewModel.releasePlayer()
