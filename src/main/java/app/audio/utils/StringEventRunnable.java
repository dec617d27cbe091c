/*
 * Runnable that carries an Object payload and two longs to one of three targets chosen by type.
 * Type 0 goes to the audio renderer listener behind an audio EventDispatcher. Type 1 goes to a
 * camera Request.Listener. Any other type goes to the listener of a video EventDispatcher. The
 * payload is a String for the audio and video cases and a RequestMetadata for the camera case.
 * Both target and payload are cast inside run, so a mismatch throws ClassCastException there.
 */
package app.audio.utils;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class StringEventRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;
    public final long timeUs;
    public final long durationUs;

    public StringEventRunnable(Object target, Object payload, long timeUs, long durationUs, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                String str = (String) this.payload;
                androidx.media3.exoplayer.e_2 audioRendererHolder = dispatcher.b;
                String str2 = Util.a;
                // Argument order differs from the constructor: the two longs come first and the
                // string comes last.
                audioRendererHolder.a.s.S(this.timeUs, this.durationUs, str);
                break;
            case 1:
                ((Request.Listener) this.target).L((RequestMetadata) this.payload, this.timeUs, this.durationUs);
                break;
            // Every type other than 0 and 1 lands here, with the same long-then-string order as
            // case 0.
            default:
                VideoRendererEventListener.EventDispatcher dispatcher2 = (VideoRendererEventListener.EventDispatcher) this.target;
                String str3 = (String) this.payload;
                VideoRendererEventListener videoRendererEventListener = dispatcher2.b;
                String str4 = Util.a;
                videoRendererEventListener.j(this.timeUs, this.durationUs, str3);
                break;
        }
    }
}
