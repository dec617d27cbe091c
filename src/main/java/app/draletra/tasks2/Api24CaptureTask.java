/*
 * Runnable that replays one capture event later, on whichever executor runs it. The constructor
 * stores the callback container, session, request, surface and a long timestamp. run forwards all
 * of them unchanged to Api24Compat.a, passing the container's a field as the first argument.
 */
package app.draletra.tasks2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.compat.Api24Compat;

public final class Api24CaptureTask implements Runnable {

    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Surface surface;
    /**
     * Final and set only in the constructor, so run always forwards the value supplied at
     * construction.
     */
    public final long timestamp;

    // --- 构造函数 ---
    public Api24CaptureTask(
            CameraUseCaseAdapter.CaptureCallbackContainer container,
            CameraCaptureSession session,
            CaptureRequest request,
            Surface surface,
            long timestamp
    ) {
        this.container = container;
        this.session = session;
        this.request = request;
        this.surface = surface;
        this.timestamp = timestamp;
    }

    // --- 覆盖方法 ---
    @Override
    public final void run() {
        long t = this.timestamp;
        // Any exception thrown by Api24Compat.a propagates out of run to the executor.
        Api24Compat.a(
                container.a,      // callback
                session,
                request,
                surface,
                t
        );
    }
}
