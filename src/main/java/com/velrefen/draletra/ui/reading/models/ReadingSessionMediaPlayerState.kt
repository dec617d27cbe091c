/*
 * Models the session player's states: sounds ready as a list, a sound change with its list
 * position, and playing or paused.
 */
package com.velrefen.draletra.ui.reading.models

import java.util.ArrayList

sealed class ReadingSessionMediaPlayerState {

  data class Ready(val sounds: ArrayList<ReadingSessionSoundData>) : ReadingSessionMediaPlayerState()

  data class SoundChanged(val sound: String, val position: Int) : ReadingSessionMediaPlayerState()

  data object Playing : ReadingSessionMediaPlayerState()

  data object Paused : ReadingSessionMediaPlayerState()
}
