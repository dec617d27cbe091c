/*
 * Tracks playback position for one AudioTrack. It keeps an AudioTimestampHolder for the same
 * track, the track's sample rate read once at construction, and a listener. setState stores one of
 * five states, 0 to 4, and sets the polling interval sleepUs that goes with it. State 0 also
 * resets the position and time fields, and the constructor always starts in state 0.
 */
package app.audio.utils;

import android.media.AudioTrack;

public final class PlaybackPositionTracker {
    public final AudioTimestampHolder timestampHolder;
    public final int sampleRate;
    public final androidx.media3.exoplayer.audio.a_2 listener;

    public int state;

    public long resetPosition;
    public long lastPlaybackPosition;
    public long sleepUs;
    public long lastStallCheckUs;
    public long lastUpdateUs;

    public PlaybackPositionTracker(AudioTrack audioTrack, androidx.media3.exoplayer.audio.a_2 listener) {
        this.timestampHolder = new AudioTimestampHolder(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.listener = listener;
        setState(0);
    }

    /**
     * Intervals: 10 ms for states 0 and 1, 500 ms for 4, and 10 s for 2 and 3. Any other value
     * throws IllegalStateException, but only after state has already been overwritten.
     */
    public final void setState(int i) {
        this.state = i;
        switch (i) {
            default:
                throw new IllegalStateException();
            case 0:
                this.resetPosition = 0L;
                this.lastPlaybackPosition = -1L;
                // This is one above Long.MIN_VALUE. lastUpdateUs takes monotonic time in
                // microseconds: nanoTime divided by 1000, truncated.
                this.lastStallCheckUs = -9223372036854775807L;
                this.lastUpdateUs = System.nanoTime() / 1000;
                this.sleepUs = 10000L;
                break;
            case 1:
                this.sleepUs = 10000L;
                break;
            case 4:
                this.sleepUs = 500000L;
                return;
            case 2:
            case 3:
                this.sleepUs = 10000000L;
                return;
        }
    }
}
