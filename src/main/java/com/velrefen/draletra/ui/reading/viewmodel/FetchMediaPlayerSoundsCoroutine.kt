/*
 * Builds the media-player sound list from the audio manager's sounds keyed by file name,
 * preselects the first entry, emits Ready with the list, stores it in sounds, and registers a
 * player listener.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

private suspend fun ReadingSessionDialogViewModel.fetchMediaPlayerSounds() {
    val mediaPlayerSounds =
        readingSessionAudioManager.soundsByFileName.mapTo(ArrayList()) {
            ReadingSessionSoundData(soundName = it.key, isSelected = false)
        }
    // getOrNull keeps an empty map from throwing; with no sounds, nothing is selected. "First"
    // follows the map's iteration order.
    mediaPlayerSounds.getOrNull(0)?.isSelected = true
    mutableEvents.emit(
        UiState.MediaPlayerState(
            state = ReadingSessionMediaPlayerState.Ready(mediaPlayerSounds),
        ),
    )
    // Ready is emitted before sounds is assigned, so collectors get the list before the view model
    // field holds it.
    sounds = mediaPlayerSounds
    // A new MediaPlayerSoundsListener is created and added on every call.
    readingSessionAudioManager.player.addListener(MediaPlayerSoundsListener(this))
}

suspend fun FetchMediaPlayerSoundsCoroutine(viewModel: ReadingSessionDialogViewModel) = viewModel.fetchMediaPlayerSounds()
