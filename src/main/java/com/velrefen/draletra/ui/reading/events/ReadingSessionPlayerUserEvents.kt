/*
 * Commands for the reading-session sound player. Only PlaySound names a sound, and the object
 * variants carry no data, so the receiver resolves their target from its own state.
 */
package com.velrefen.draletra.ui.reading.events

import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData

sealed class ReadingSessionPlayerUserEvents {
    data object PlaySelected : ReadingSessionPlayerUserEvents()
    data class PlaySound(val sound: ReadingSessionSoundData) :
        ReadingSessionPlayerUserEvents()

    data object PauseSound : ReadingSessionPlayerUserEvents()
    data object NextSound : ReadingSessionPlayerUserEvents()
    data object PreviousSound : ReadingSessionPlayerUserEvents()
}
