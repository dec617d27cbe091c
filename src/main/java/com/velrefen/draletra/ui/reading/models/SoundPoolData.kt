/*
 * Groups an optional song map, current and last indices, and a playing flag, all with defaults.
 */
package com.velrefen.draletra.ui.reading.models

data class SoundPoolData(
  val songList: HashMap<Int, Int>? = null,
  val songIndex: Int = 0,
  val lastSongIndex: Int = 0,
  val isPlaying: Boolean = false
)
