/*
 * Runnable that delivers one deferred callback for a request. run derives a request id from the
 * stored metadata with CameraCallbackMap.i, then passes it to callback.e when kind is 0 or to
 * callback.a otherwise.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;

public final class CaptureCallbackTask implements Runnable {

    public final CameraCaptureCallback callback;
    public final RequestMetadata metadata;
    /**
     * Chooses the callback method in run: 0 selects e, and every other value, negatives included,
     * selects a.
     */
    public final int kind;

    public CaptureCallbackTask(
            CameraCaptureCallback callback,
            CameraCallbackMap map,
            RequestMetadata metadata,
            int kind
    ) {
        this.kind = kind;
        this.callback = callback;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int requestId = CameraCallbackMap.i(metadata);
                callback.e(requestId);
                break;
            }
            default: {
                int requestId = CameraCallbackMap.i(metadata);
                callback.a(requestId);
                break;
            }
        }
    }
}
