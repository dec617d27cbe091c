/*
 * Runnable that passes an Exception to the audio renderer listener behind an EventDispatcher. The
 * type chosen at construction selects one of two listener calls, so one class covers two kinds of
 * error event.
 */
package app.audio.utils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class ErrorEventRunnable implements Runnable {
    public final int type;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;

    public ErrorEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher, Exception exception, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 goes to h0, and any other value goes to C. Unknown types are not rejected.
        switch (this.type) {
            case 0:
                androidx.media3.exoplayer.e_2 audioRendererHolder = this.dispatcher.b;
                String str = Util.a;
                audioRendererHolder.a.s.h0(this.exception);
                return;
            default:
                androidx.media3.exoplayer.e_2 audioRendererHolder2 = this.dispatcher.b;
                String str2 = Util.a;
                audioRendererHolder2.a.s.C(this.exception);
                return;
        }
    }
}
