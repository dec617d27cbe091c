/*
 * Inflates FragmentInfographicListBinding through its generated inflate method, wrapped as an
 * InfographicListBindingInflation so INFLATER can be passed as a plain function value. flag is
 * forwarded as attachToRoot.
 */
package app.ui.finishedbooks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrefen.draletra.databinding.FragmentInfographicListBinding

typealias InfographicListBindingInflation = (LayoutInflater, ViewGroup?, Boolean) -> FragmentInfographicListBinding
class InfographicListBindingInflater : InfographicListBindingInflation
{
  override fun invoke(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    flag: Boolean,
  ): FragmentInfographicListBinding = FragmentInfographicListBinding.inflate(layoutInflater, viewGroup, flag)
  companion object
  {
    @JvmField
    val INFLATER: InfographicListBindingInflation = InfographicListBindingInflater()
  }
}
