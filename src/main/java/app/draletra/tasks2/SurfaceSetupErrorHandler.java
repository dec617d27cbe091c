/*
 * Shared completion handler that logs a surface setup error and always returns Unit, so it never
 * rethrows.
 */
package app.draletra.tasks2;

import android.util.Log;

import androidx.camera.core.Logger;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SurfaceSetupErrorHandler implements Function1 {

    public static final SurfaceSetupErrorHandler instance = new SurfaceSetupErrorHandler();

    // --- 覆盖方法 ---
    @Override
    public final Object invoke(Object throwable) {
        // A non-Throwable argument fails this cast with ClassCastException; null passes and is
        // then skipped.
        Throwable e = (Throwable) throwable;

        // 仅当 throwable != null 且 !(throwable instanceof CancellationException) 时进入
        if (e != null && !(e instanceof CancellationException)) {
            // Logging is also gated on Logger.f(); when it returns false the error is dropped
            // without any trace.
            if (Logger.f()) {
                Log.e("CXCP", "Surface setup error!", e);
            }
        }

        return Unit.a;
    }
}
