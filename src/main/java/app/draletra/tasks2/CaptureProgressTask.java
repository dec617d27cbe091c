/*
 * Runnable that delivers one deferred capture-progress event. run calls onCaptureProgressed on the
 * container's a field with the stored session, request and CaptureResult. The Android callback
 * receives these values exactly as they were given to the constructor.
 */
package app.draletra.tasks2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

public final class CaptureProgressTask implements Runnable {

    public final int kind;  // 对应 switch-case 中的 int: 0 或 default
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    /**
     * Passed unchanged as the third argument of onCaptureProgressed.
     */
    public final CaptureResult result;

    public CaptureProgressTask(
            CameraUseCaseAdapter.CaptureCallbackContainer container,
            CameraCaptureSession session,
            CaptureRequest request,
            CaptureResult result,
            int kind
    ) {
        this.kind = kind;
        this.container = container;
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        // Both branches make the same onCaptureProgressed call with the same values, so any kind
        // value gives identical behaviour.
        switch (kind) {
            case 0: {
                CaptureResult res = this.result;
                container.a.onCaptureProgressed(
                        session, request, res
                );
                break;
            }
            default: {
                CaptureResult res = this.result;
                container.a.onCaptureProgressed(
                        session, request, res
                );
                break;
            }
        }
    }
}
