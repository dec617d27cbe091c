/*
 * Shows one month of the wrap-up in a screen inflated through MonthWrapUpBindingInflater. Once the
 * view exists, it passes its binding to a MonthWrapUpCallback built with this fragment. The view
 * model is resolved from Koin the first time it is read.
 */
package com.velrefen.draletra.ui.yearlyWrapUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.task.MonthWrapUpBindingInflater
import app.task.MonthWrapUpCallback
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentMonthWrapUpBinding
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.MonthWrapUpRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.MonthWrapUpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MonthWrapUpFragment : BaseBindingFragment<FragmentMonthWrapUpBinding>() {

  /**
   * Items count as the same content only when they are equal, and the adapter is not built until
   * first use.
   */
  private val booksAdapter by lazy { MonthWrapUpRVAdapter { oldItem, newItem -> oldItem == newItem } }

  val viewModel: MonthWrapUpViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return createView(inflater, container, MonthWrapUpBindingInflater)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val callback = MonthWrapUpCallback(this, 0)
    // The callback runs only when the binding is not null.
    binding?.let { callback(it) }
  }
}
