package app.ui.callbacks

import android.graphics.PathMeasure
import androidx.compose.ui.graphics.AndroidPathMeasure

/**
 * No-argument supplier. Kind 0 creates a new path measure; any other kind returns Unit.
 */
class PathMeasureSupplier(val kind: Int) : () -> Any? {
    /**
     * Kind 0 returns a new measure on each call. Every other kind returns Unit.
     */
    override fun invoke(): Any? {
        if (kind == 0) {
        return AndroidPathMeasure(PathMeasure())
        }

        return Unit
    }

    companion object {
        /**
         * These are shared instances, so callers need not allocate a new supplier each time.
         */
        val pathMeasureFactory = PathMeasureSupplier(0)
        val unitSupplier = PathMeasureSupplier(1)
    }
}
