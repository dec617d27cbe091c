/*
 * Runnable that forwards one frame event to a Request.Listener. kind 0 calls listener.Q, and any
 * other kind calls listener.N, each with the stored metadata, the long timestamp and the
 * AndroidFrameInfo.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.camera2.pipe.compat.AndroidFrameInfo;

public final class FrameInfoTask implements Runnable {
    public final Request.Listener listener;
    public final RequestMetadata metadata;
    public final long timestamp;
    public final AndroidFrameInfo frameInfo;
    public final int kind;

    public FrameInfoTask(
            Request.Listener listener,
            RequestMetadata metadata,
            long timestamp,
            AndroidFrameInfo frameInfo,
            int kind
    ) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.frameInfo = frameInfo;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                long ts = this.timestamp;
                AndroidFrameInfo fi = this.frameInfo;
                listener.Q(metadata, ts, fi);
                break;
            // ts and fi are the locals declared under case 0; switch cases share one scope, so
            // both are reassigned before the call.
            default:
                ts = this.timestamp;
                fi = this.frameInfo;
                listener.N(metadata, ts, fi);
                break;
        }
    }
}
