/*
 * Names a sound and carries a mutable selection flag that the song list reads.
 */
package com.velrefen.draletra.ui.reading.models

import androidx.annotation.Keep

@Keep
data class ReadingSessionSoundData(
  val soundName: String,
  var isSelected: Boolean
)
