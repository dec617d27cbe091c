/*
 * Pairs an AudioTrack with one reusable AudioTimestamp and the position and time fields kept
 * alongside it. The class has no logic of its own, so other code reads and writes these fields
 * directly.
 */
package app.audio.utils;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTimestampHolder {

    public final AudioTrack audioTrack;

    public long latestFramePosition;
    public long latestNanoTime;
    public long positionOffset;
    public long previousNanoTime;
    public boolean timestampUpdated;

    public final AudioTimestamp timestamp;

    public AudioTimestampHolder(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
        timestamp = new AudioTimestamp();
    }

}
