/*
 * Wraps a suspend pointer-input block as a PointerInputEventHandler whose equality and hash follow
 * the wrapped function, so two handlers built from the same function compare equal.
 */
package app.pointer

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlin.jvm.internal.FunctionAdapter

class SuspendPointerInputHandler(
    private val function: suspend PointerInputScope.() -> Unit
) : PointerInputEventHandler, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        // Only another handler that is also a FunctionAdapter can match, by comparing delegates;
        // anything else is unequal.
        if (other is PointerInputEventHandler && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()

    override suspend fun PointerInputScope.invoke() {
        function.invoke(this)
    }
}
