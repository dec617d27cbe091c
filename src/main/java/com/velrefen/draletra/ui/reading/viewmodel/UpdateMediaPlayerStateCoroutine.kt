/*
 * Turns the player's playing flag into a media-player UiState: true emits Playing and false emits
 * Paused.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

private suspend fun ReadingSessionDialogViewModel.updateMediaPlayerState(isPlaying: Boolean) {
    if (isPlaying) {
        mutableEvents.emit(
            UiState.MediaPlayerState(
                state = ReadingSessionMediaPlayerState.Playing,
            ),
        )
    } else {
        mutableEvents.emit(
            UiState.MediaPlayerState(
                state = ReadingSessionMediaPlayerState.Paused,
            ),
        )
    }
}

/**
 * Each call emits exactly one event, even when the flag matches the previous call, so collectors
 * may see repeated Playing or Paused states.
 */
suspend fun UpdateMediaPlayerStateCoroutine(viewModel: ReadingSessionDialogViewModel, isPlaying: Boolean) =
    viewModel.updateMediaPlayerState(isPlaying)
