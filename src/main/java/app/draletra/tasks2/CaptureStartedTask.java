/*
 * Runnable that delivers one deferred capture-started event. When kind is 0, run calls
 * onCaptureStarted directly on the container's a field with the session, request, timestamp and
 * frame number. For any other kind it sends the same five values through Api34Compat.a instead.
 */
package app.draletra.tasks2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.compat.Api34Compat;

public final class CaptureStartedTask implements Runnable {
    public final int kind;                       // case 0 / default
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long timestamp;
    /**
     * Read into a local in run and forwarded as the last argument on both paths.
     */
    public final long frameNumber;

    // --- 构造函数 ---
    public CaptureStartedTask(
            CameraUseCaseAdapter.CaptureCallbackContainer container,
            CameraCaptureSession session,
            CaptureRequest request,
            long timestamp,
            long frameNumber,
            int kind
    ) {
        this.kind = kind;
        this.container = container;
        this.session = session;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    // --- Runnable 实现 ---
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                long frame = this.frameNumber;
                container.a.onCaptureStarted(
                        session, request, timestamp, frame);
                break;
            // Any non-zero kind, including negatives, takes this path. frame is the local declared
            // under case 0; switch cases share one scope, so it is assigned again here before use.
            default:
                frame = this.frameNumber;
                Api34Compat.a(
                        container.a, session, request, timestamp, frame);
                break;
        }
    }
}
