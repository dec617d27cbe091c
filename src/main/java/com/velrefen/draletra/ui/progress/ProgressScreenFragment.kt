package com.velrefen.draletra.ui.progress

import com.velrefen.draletra.events.SharePreviousMonthCalendarEvent
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.progress.ui.ProgressScreenLambda
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.events.RefreshProgressScreen
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.findTabContainer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgressScreenFragment : BaseBindingFragment<FragmentProgressBinding>() {

    /**
     * Null until the first Success state builds it; ProgressScreenSpanSizeLookup gives full rows
     * until then.
     */
    var adapter: ProgressScreenRVAdapter? = null

    val viewModel: ProgressScreenViewModel by viewModel()

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance.
     */
    val sharedViewModel: SharedViewModel by activityViewModel()

    fun showNotEnoughDiamondsDialog() {
        // Bails out early when the fragment has no context.
        context ?: return

        // context is a getter, so it is read again here and needs its own null check.
        DraletraAlertDialog.Builder(
            context = context ?: return,
            alertType = DraletraAlertDialog.AlertType.NOT_ENOUGH_DIAMONDS
        ).build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createView(inflater, container, FragmentProgressBinding::inflate)


    /**
     * MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshProgressScreen) {
        viewModel.refreshStats(false)
    }

    /**
     * The monthly share notification opens this tab and asks for last month's calendar share. The
     * sticky event comes inside onStart's register, before the view model's events are collected,
     * so the calendar is shown in the tab here rather than through those events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: SharePreviousMonthCalendarEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        val fragment = ReadingSessionCalendarFragment()
        fragment.arguments = Bundle().apply { putBoolean(ReadingSessionCalendarFragment.SHOW_PREVIOUS_MONTH_SHARE, true) }
        TabContainerFragment.showTab(findTabContainer(), fragment)
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each resume, so events posted while the fragment was stopped and
        // unregistered are not missed.
        viewModel.refreshStats(false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop. Registering the same subscriber twice throws.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wires the screen (ProgressScreenLambda kind 0) only when a binding exists; kind 1 takes the subscription changes.
        binding?.let(ProgressScreenLambda(this, 0))
        observeSubscriptionChanges(ProgressScreenLambda(this, 1), false)
    }

    companion object
}
