/*
 * Extends ContinuationImpl to carry position, counter, viewPager, the last resumed value and a
 * label between suspensions. Each resume stores the value, sets the label's sign bit and calls the
 * fragment's scrollViewPager again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.paywall

import androidx.viewpager.widget.ViewPager
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the state of LongProDialogFragment.scrollViewPager between suspensions.
@Suppress("FunctionName", "LocalVariableName")
class LongProDialogFragmentContinuation(
  public val fragment: LongProDialogFragment,
  completion: ContinuationImpl?
) : ContinuationImpl(completion) {
  public var position: Int = 0

  public var counter: Int = 0

  public var viewPager: ViewPager? = null

  public var result: Any? = null

  public var label: Int = 0

  public override fun invokeSuspend(p: Any?): Any? {
      result = p
      // Keeps the low bits and sets the sign bit, so 2 becomes Int.MIN_VALUE + 2.
      label = label or Int.MIN_VALUE
      return fragment.scrollViewPager(0, this)
  }
}
