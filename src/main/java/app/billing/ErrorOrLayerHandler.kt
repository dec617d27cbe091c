/*
 * Implements a one-argument function whose behaviour is chosen by kind: kind 0 logs a
 * PurchasesError as an entitlement-mapping update failure, and kind 1 applies a fixed series of
 * settings to a GraphicsLayerScope. Both of these branches return Unit.
 */
package app.billing

import android.util.Log

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

import com.revenuecat.purchases.PurchasesError

import java.util.Arrays

import kotlin.jvm.internal.Lambda

class ErrorOrLayerHandler : Lambda<Any?>, Function1<Any?, Any?> {
    @JvmField val kind: Int

    /**
     * Instances built through this constructor always get kind 0, so they take the error-logging
     * branch.
     */
    constructor(arity: Int) : super(arity) {
        kind = 0
    }

    override fun invoke(p1: Any?): Any? {
        val kind = this.kind
        val result = Unit
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for any argument that is not a
                // PurchasesError, including null.
                val e = p1 as PurchasesError
                // The error fills the single %s through its toString. The one-element array is
                // spread as the varargs.
                Log.e("[Purchases] - ERROR",
                    String.format("Error updating product entitlement mappings. Error: %s.",
                        *Arrays.copyOf(arrayOf<Any?>(e), 1)))
                return result
            }
            1 -> {
                val scope = p1 as GraphicsLayerScope
                scope.s(scope.R0(0.0f))
                scope.P0(null)
                scope.o(false)
                scope.l(0L)
                scope.q(0L)
                return result
            }
            else -> {
                val packed = (p1 as Offset).a
                throw NullPointerException()
            }
        }
    }

    /**
     * The owner argument is not stored. Only kind is kept, and the arity is fixed at 1.
     */
    constructor(owner: Any?, kind: Int) : super(1) {
        this.kind = kind
    }
}
