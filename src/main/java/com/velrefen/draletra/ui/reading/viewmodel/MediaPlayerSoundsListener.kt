/*
 * Relays the sounds player's callbacks to the reading session view model: a new media item is
 * matched to a sound by its URI's last path segment, and play or pause changes are passed on. Each
 * callback launches its work in the view model's scope on its main dispatcher.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.launch

/**
 * A [Player.Listener] that observes the playback state of the sounds players.
 *
 * @param viewModel The [ReadingSessionDialogViewModel] to which the player is attached.
 */
class MediaPlayerSoundsListener(
    private val viewModel: ReadingSessionDialogViewModel
) : Player.Listener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // A null item, or one without a local configuration or URI, yields null, and then nothing
        // is launched.
        val soundUrlId = mediaItem?.localConfiguration?.uri?.lastPathSegment
        soundUrlId?.let { soundId ->
            val soundIndex = viewModel.sounds.indexOfFirst { it.soundName == soundId }
            viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                ChangeSoundCoroutine(
                    viewModel = viewModel,
                    soundUrlId = soundId,
                    currentSoundIndex = soundIndex + 1
                )
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
            UpdateMediaPlayerStateCoroutine(
                viewModel = viewModel,
                isPlaying = isPlaying
            )
        }
    }
}
