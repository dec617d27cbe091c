/*
 * Runnable that carries an int and two longs to one of two targets chosen by type. Type 0 sends
 * them to the audio renderer listener behind an EventDispatcher. Any other type sends them through
 * an upstream a_2 target's b field. The target is cast in run, so it must match the type.
 */
package app.audio.utils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class PositionEventRunnable implements Runnable {

    public final int type;
    public final Object target;

    public final int size;
    public final long timeMs;

    public final long lastPositionUs;

    public PositionEventRunnable(Object target, int size, long timeMs, long lastPositionUs, int type) {
        this.type = type;
        this.target = target;
        this.size = size;
        this.timeMs = timeMs;
        this.lastPositionUs = lastPositionUs;
    }

    public final void run() {
        int type = this.type;
        Object target = this.target;
        // Both branches pass the values in constructor order: size, timeMs, lastPositionUs. Types
        // other than 0 all take the default.
        switch (type) {
            case 0:
                androidx.media3.exoplayer.e_2 audioRendererHolder = ((AudioRendererEventListener.EventDispatcher) target).b;
                String str = Util.a;
                audioRendererHolder.a.s.k0(this.size, this.timeMs, this.lastPositionUs);
                return;
            default:
                ((androidx.media3.exoplayer.upstream.a_2) target).b.p(this.size, this.timeMs, this.lastPositionUs);
                return;
        }
    }
}
