/*
 * Runnable that delivers an AudioSink.AudioTrackConfig to the audio renderer listener reached
 * through an EventDispatcher. The type fixed at construction picks which of two listener calls
 * receives it, so one class serves two events.
 */
package app.audio.utils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackConfigRunnable implements Runnable {
    public final int type;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackConfigRunnable(AudioRendererEventListener.EventDispatcher dispatcher, AudioSink.AudioTrackConfig audioTrackConfig, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.config = audioTrackConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 goes to t, and every other value goes to l. Nothing checks the type, so an
        // unexpected value takes the default branch without error.
        switch (this.type) {
            case 0:
                androidx.media3.exoplayer.e_2 audioRendererHolder = this.dispatcher.b;
                String str = Util.a;
                audioRendererHolder.a.s.t(this.config);
                return;
            default:
                androidx.media3.exoplayer.e_2 audioRendererHolder2 = this.dispatcher.b;
                String str2 = Util.a;
                audioRendererHolder2.a.s.l(this.config);
                return;
        }
    }
}
