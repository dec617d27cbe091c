/*
 * Runnable that reports one stored UnsafeWrapper to a Request.Listener. With kind 0 it treats the
 * wrapper as a RequestFailure and calls M. With any other kind it treats the wrapper as
 * AndroidFrameMetadata and calls U. Each call also receives the metadata and the timestamp.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestFailure;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.camera2.pipe.UnsafeWrapper;
import androidx.camera.camera2.pipe.compat.AndroidFrameMetadata;

public final class RequestFailureTask implements Runnable {

    public final Request.Listener listener;
    public final RequestMetadata metadata;
    public final long timestamp;
    public final UnsafeWrapper wrapper;
    public final int kind;

    public RequestFailureTask(
            Request.Listener listener,
            RequestMetadata metadata,
            long timestamp,
            UnsafeWrapper wrapper,
            int kind
    ) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The wrapper's type must match kind: a mismatch fails with ClassCastException
                // when run executes, not at construction.
                RequestFailure f = (RequestFailure) this.wrapper;
                listener.M(metadata, timestamp, f);
                break;

            default:
                // Any non-zero kind, negatives included, expects frame metadata here.
                AndroidFrameMetadata m = (AndroidFrameMetadata) this.wrapper;
                listener.U(metadata, timestamp, m);
                break;
        }
    }
}
