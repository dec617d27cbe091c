/*
 * Shows the yearly wrap-up screen, with its binding inflated from FragmentYearlyWrapUpBinding.
 * After the view is created, it passes the binding to a YearlyWrapUpHandler built with this
 * fragment. When the view is torn down, it stops the animation view and releases its drawable
 * before the base class runs its own teardown.
 */
package com.velrefen.draletra.ui.yearlyWrapUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.task.YearlyWrapUpHandler
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentYearlyWrapUpBinding
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.MonthWrapUpRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class YearlyWrapUpFragment : BaseBindingFragment<FragmentYearlyWrapUpBinding>() {

  val viewModel: YearlyWrapUpViewModel by viewModel()

  /**
   * Items count as the same content only when they are equal, and the adapter is created lazily.
   */
  private val booksAdapter by lazy { MonthWrapUpRVAdapter { oldItem, newItem -> oldItem == newItem } }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createView(inflater, container, FragmentYearlyWrapUpBinding::inflate)
  }

  /**
   * The animation is cancelled, any view animation is cleared and the drawable is dropped while
   * the binding is still read, before super.onDestroyView.
   */
  override fun onDestroyView() {
    val lottieView = binding.animationView
    lottieView.cancelAnimation()
    lottieView.clearAnimation()
    lottieView.setImageDrawable(null)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val handler = YearlyWrapUpHandler(this, 0)
    // The handler is applied only to a binding that is not null.
    binding?.let { handler(it) }
  }
}
