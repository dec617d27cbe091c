/*
 * Wraps a plain function as a LiveData Observer that forwards every new value to it. Equality and
 * hash code follow the wrapped function, so two wrappers around the same function compare equal.
 */
package app.task

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val kind: Int, private val function: (T) -> Any?) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Matches any other Observer that is also a FunctionAdapter when both wrap an equal function;
     * the kind value plays no part.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
