/*
 * Marks one sound as selected and emits a SoundChanged media-player event with that name and
 * volume; the public wrapper only forwards its arguments.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

private suspend fun ReadingSessionDialogViewModel.changeSound(
    soundName: String,
    volume: Int,
) {
    // Only entries whose name equals soundName become selected; if none match, every entry ends up
    // deselected.
    sounds = sounds.map { it.copy(isSelected = it.soundName == soundName) }
    mutableEvents.emit(
        UiState.MediaPlayerState(
            state = ReadingSessionMediaPlayerState.SoundChanged(soundName, volume),
        ),
    )
}

suspend fun ChangeSoundCoroutine(viewModel: ReadingSessionDialogViewModel, soundUrlId: String, currentSoundIndex: Int) =
    viewModel.changeSound(soundUrlId, currentSoundIndex)
