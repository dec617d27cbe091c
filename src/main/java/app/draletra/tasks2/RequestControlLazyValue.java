/*
 * Lazy accessor over a UseCaseCameraRequestControlImpl. Depending on kind, invoke reads field a, d
 * or b, calls get on it and casts the result to its concrete type.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.impl.CapturePipeline;
import androidx.camera.camera2.impl.UseCaseCameraRequestControlImpl;
import androidx.camera.camera2.impl.UseCaseCameraState;
import androidx.camera.camera2.impl.UseCaseSurfaceManager;

import kotlin.jvm.functions.Function0;

public final class RequestControlLazyValue implements Function0 {

    public final int kind;
    public final UseCaseCameraRequestControlImpl requestControl;

    public RequestControlLazyValue(
            UseCaseCameraRequestControlImpl control,
            int kind
    ) {
        this.kind = kind;
        this.requestControl = control;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if get returns an object of another type.
                return (CapturePipeline) requestControl.a.get();
            case 1:
                return (UseCaseSurfaceManager) requestControl.d.get();
            // Every kind other than 0 and 1 lands here and yields the camera state.
            default:
                return (UseCaseCameraState) requestControl.b.get();
        }
    }
}
