/*
 * Plays looping ambient sounds for a reading session with one ExoPlayer. Its playlist holds nine
 * bundled asset tracks and is built and prepared at construction. playSound picks a track by name
 * and starts it.
 */
package com.velrefen.draletra.ui.reading

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData

class ReadingSessionAudioManager(context: Context) {

    // Ambient sound asset file name mapped to its index in the player's playlist
    val soundsByFileName: Map<String, Int> = listOf(
        "Light_Rain.mp3",
        "Lively_Forest.mp3",
        "Ocean_Waves.mp3",
        "Flowing_River.mp3",
        "Distant_Thunder.mp3",
        "Crowded_Cafe.mp3",
        "Crowded_Beach.mp3",
        "Train_Ride.mp3",
        "Fireplace.mp3"
    ).mapIndexed { index, fileName ->
        fileName to index
    }.toMap()

    val player: ExoPlayer = ExoPlayer.Builder(context).build()
        .apply {
            // toMap keeps insertion order, so each file's playlist position equals its map index;
            // for example, Ocean_Waves.mp3 is item 2.
            val mediaItems = soundsByFileName.map { (fileName, _) ->
                MediaItem.Builder()
                    .setUri(Uri.parse("asset:///ambient/$fileName"))
                    .build()
            }
            setMediaItems(mediaItems)
            prepare()
            repeatMode = Player.REPEAT_MODE_ALL
        }

    fun playSound(sound: ReadingSessionSoundData) {
        // Names match ignoring case; an unknown name returns without changing playback.
        val index = soundsByFileName.entries.firstOrNull {
            it.key.equals(sound.soundName, ignoreCase = true)
        }?.value ?: return

        // Jumps to the start of the chosen track.
        player.seekTo(index, 0L)
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = true
    }

}
