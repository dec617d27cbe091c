/*
 * Shows the multiple-reminders screen. It inflates its binding through the base permissions
 * fragment and passes that binding to a dispatcher once the view exists. When the view is torn
 * down it posts a RefreshReminders event on the default EventBus, so subscribers can reload
 * reminder data.
 */
package com.velrefen.draletra.ui.goals.reminders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseRequestPermissionsFragment
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.events.RefreshReminders
import com.velrefen.draletra.ui.goals.reminders.viewmodels.MultipleRemindersViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultipleRemindersFragment : BaseRequestPermissionsFragment<FragmentMultipleRemindersBinding>() {
  /**
   * Resolved lazily through Koin and scoped to this fragment.
   */
  val viewModel: MultipleRemindersViewModel by viewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return createView(inflater, container, FragmentMultipleRemindersBinding::inflate)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Posted after super, on every view destruction and not only when the fragment is finally
    // removed, so leaving this screen always triggers a refresh.
    EventBus.getDefault().post(RefreshReminders())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val multipleRemindersClickDispatcher = DispatchFunction1(this, 27)
    // The binding is nullable here; when it is null the dispatcher is never invoked.
    binding?.let { multipleRemindersClickDispatcher.invoke(it) }
  }

  companion object {
    // The goals screen and its click handler open it through newInstance.
    fun newInstance() = MultipleRemindersFragment()
  }
}
