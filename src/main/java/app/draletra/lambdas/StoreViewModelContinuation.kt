/*
 * Holds the suspended state of StoreViewModel.ensureCostumesSeeded; when resumed, it stores the
 * result and calls that function again with itself.
 */
package app.draletra.lambdas

import com.velrefen.draletra.ui.store.StoreViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StoreViewModelContinuation(
  val `$viewModel`: StoreViewModel,
  `$completion`: ContinuationImpl?,
) : ContinuationImpl(`$completion`) {
  public var result: Any? = null

  public var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit to flag a resumption.
    this.label = label or Int.MIN_VALUE
    return StoreViewModel.ensureCostumesSeeded(`$viewModel`, this)
  }
}
