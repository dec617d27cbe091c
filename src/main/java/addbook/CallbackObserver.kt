package addbook

import androidx.lifecycle.Observer
import app.bookimport.goodreads.ImportedBooksHandler
import app.draletra.lambdas.MultiActionLambda
import app.lambdas2.DispatchLambda
import app.ui.callbacks2.ActionCallback
import kotlin.jvm.internal.FunctionAdapter
import maingrid.MainGridEventHandler

// LiveData observer that forwards onChanged to the wrapped Function1, cast by kind.
class CallbackObserver(val kind: Int, val delegate: Function1<*, *>) : Observer<Any?>, FunctionAdapter {

  @Suppress("UNCHECKED_CAST")
  override fun onChanged(value: Any?) {
    // Each kind must match the delegate's real type or the cast throws ClassCastException; any
    // kind outside 0 to 7 calls the delegate as a plain function, like 2, 3 and 6.
    when (kind) {
      0 -> (delegate as OnlineSearchStateHandler).invoke(value as Object?)
      1 -> (delegate as DispatchLambda).invoke(value)
      2 -> (delegate as (Any?) -> Any?).invoke(value)
      3 -> (delegate as (Any?) -> Any?).invoke(value)
      4 -> (delegate as ActionCallback).invoke(value)
      5 -> (delegate as app.bookimport.goodreads.ImportedBooksHandler).invoke(value)
      6 -> (delegate as (Any?) -> Any?).invoke(value)
      7 -> (delegate as MainGridEventHandler).invoke(value)
      else -> (delegate as (Any?) -> Any?).invoke(value)
    }
  }

  /**
   * Equality and hash use only the delegate, so two observers wrapping the same function are equal
   * whatever their kind.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Observer<*>) return false
    if (other !is FunctionAdapter) return false
    return delegate == other.getFunctionDelegate()
  }

  override fun getFunctionDelegate(): Function<*> = delegate

  override fun hashCode(): Int = delegate.hashCode()
}
