/*
 * Restarts the MediaPlayer whenever playback completes, so the media plays in a loop.
 */
package app.paywall;

import android.media.MediaPlayer;

public final class LoopOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
