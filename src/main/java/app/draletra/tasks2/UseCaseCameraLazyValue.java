/*
 * Lazy accessor over a UseCaseCameraImpl. invoke reads field e for kind 0, field f for kind 1 and
 * field g for any other kind, then calls get on it and casts the result to its concrete type.
 */
package app.draletra.tasks2;

import androidx.camera.camera2.adapter.SessionConfigAdapter;
import androidx.camera.camera2.impl.CapturePipeline;
import androidx.camera.camera2.impl.UseCaseCameraImpl;
import androidx.camera.camera2.impl.UseCaseSurfaceManager;

import kotlin.jvm.functions.Function0;

public final class UseCaseCameraLazyValue implements Function0 {

    public final int kind;            // 0, 1, 2
    public final UseCaseCameraImpl camera;

    public UseCaseCameraLazyValue(UseCaseCameraImpl camera, int kind) {
        this.kind = kind;
        this.camera = camera;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return (UseCaseSurfaceManager) camera.e.get();
            case 1:
                return (SessionConfigAdapter) camera.f.get();
            // Kind 2, and every value other than 0 and 1, yields the capture pipeline.
            default:
                return (CapturePipeline) camera.g.get();
        }
    }
}
