/*
 * Runnable that sends one request notification to a Request.Listener. kind 0 calls G, kind 1 calls
 * f and any other kind calls O, each with the stored metadata only.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;

public final class RequestListenerTask implements Runnable {
    public final Request.Listener listener;
    public final RequestMetadata metadata;
    public final int kind;   // 0 / 1 / default

    public RequestListenerTask(
            Request.Listener listener,
            RequestMetadata metadata,
            int kind
    ) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: listener.G(metadata); break;
            case 1: listener.f(metadata); break;
            // Negative values and values above 1 also take this branch.
            default: listener.O(metadata); break;
        }
    }
}
