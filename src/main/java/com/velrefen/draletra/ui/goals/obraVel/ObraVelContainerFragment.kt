/*
 * Hosts a three-page view pager of goals by period (daily, monthly, yearly) under a row of tab
 * headers, with a reminder summary, a finished-goals entry and report buttons beneath it. The
 * selected page lives in periodIndex, which both tab clicks and pager swipes write, and the tab
 * backgrounds are repainted from it. Data comes from the view model's UI state flow, which is
 * collected only while the fragment is started, and handleState writes it into the text views.
 * EventBus events received between onStart and onStop ask the view model to refresh or show a
 * completed-goal dialog.
 */
package com.velrefen.draletra.ui.goals.obraVel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.base.fragment.BaseRequestPermissionsFragment
import com.velrefen.draletra.databinding.FragmentObraVelContainerBinding
import com.velrefen.draletra.events.GoalCompletedEvent
import com.velrefen.draletra.events.RefreshGoalsFinished
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import org.greenrobot.eventbus.ThreadMode
import com.velrefen.draletra.events.RefreshReminders
import com.velrefen.draletra.helpers.datePickers.DateRangePicker
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.setOnFastClick
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.goals.goalList.GoalListFragment
import com.velrefen.draletra.ui.goals.obraVel.viewmodel.ObraVelContainerViewModel
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObraVelContainerFragment :
    BaseRequestPermissionsFragment<FragmentObraVelContainerBinding>() {
    /**
     * Written by selectPeriod and by the pager callback, read through currentGoalType; only 0 and
     * 1 are distinct, and any other value counts as yearly.
     */
    private var periodIndex = 0
    /**
     * Set only when exactly one reminder exists, to the reminder whose summary is shown.
     */
    private var reminderSettings: ReminderSettings? = null
    /**
     * Keeps periodIndex and the tab backgrounds in step when the user swipes. It also fires after
     * selectPeriod changes currentItem, so the highlight is then applied twice.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            periodIndex = position
            highlightGoalType(currentGoalType)
        }
    }
    /**
     * Koin's lazy view model delegate; the public viewModel property below only forwards to it.
     */
    private val viewModelDelegate by viewModel<ObraVelContainerViewModel>()

    // Page index of the view pager: 0 = daily, 1 = monthly, anything else = yearly
    private val currentGoalType: GoalType
        get() = when (periodIndex) {
            0 -> GoalType.DAILY
            1 -> GoalType.MONTHLY
            else -> GoalType.YEARLY
        }

    val viewModel: ObraVelContainerViewModel
        get() = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createBindingView(
            inflater,
            container,
            savedInstanceState,
            FragmentObraVelContainerBinding::inflate,
        )
    }

    /**
     * The default thread mode runs this on the posting thread, which is fine because it only asks
     * the view model to reload.
     */
    @Subscribe
    fun onEvent(refreshReminders: RefreshReminders) {
        viewModel.refreshReminders()
    }

    /**
     * Every resume jumps back to the daily page and rebuilds the pager. It then reloads reminders
     * and goals, and the results arrive through handleState.
     */
    override fun onResume() {
        super.onResume()
        periodIndex = 0
        setupViewPager()
        viewModel.refreshReminders()
        viewModel.refreshGoals()
    }

    /**
     * Registering in onStart and unregistering in onStop means events arrive only while the
     * fragment is started, matching the STARTED window in observeState.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts before the click listeners exist; it changes only text, so the order
        // does not matter to the listeners.
        observeState()
        with(binding) {
            llDaily.setOnClickListener { selectPeriod(0) }
            llMonthly.setOnClickListener { selectPeriod(1) }
            llYearly.setOnClickListener { selectPeriod(2) }
            // Opens the full goal list as a new tab inside the enclosing tab container.
            lnlFinishedGoals.root.setOnFastClick {
                with(TabContainerFragment) { findTabContainer().showTab(
                    GoalListFragment.newInstance()
                ) }
            }
            llReports.root.setOnFastClick {
                showDialogFragment(
                    childFragmentManager,
                    ReportDialogFragment.create()
                )
            }
            // Lets the user pick a start and end date, labelled by the custom-report string, and
            // opens the report dialog for that range.
            llReports.customReportBtn.setOnFastClick {
                DateRangePicker(
                    requireContext(),
                    requireContext().getString(R.string.end_of_custom_report_range),
                ) { start, end ->
                    ReportDialogFragment.create(start, end).show(
                        childFragmentManager,
                        null
                    )
                }
            }
            // Opens the reminders screen whatever the number of reminders.
            dailyReminder.setOnClickListener {
                with(TabContainerFragment) { findTabContainer().showTab(
                    MultipleRemindersFragment.newInstance()
                ) }
            }
        }
    }

    private fun observeState() {
        // flowWithLifecycle stops collection when the fragment drops below STARTED and restarts it
        // on return.
        lifecycleScope.launch {
            viewModel.readOnlyUiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(
                    object : FlowCollector<ObraVelContainerViewModel.UiState> {
                        override suspend fun emit(value: ObraVelContainerViewModel.UiState) {
                            handleState(value)
                        }
                    }
                )
        }
    }

    /**
     * Handles two kinds of state: the finished-goals text goes straight to its label, and
     * reminders are summarised by their count.
     */
    private suspend fun handleState(state: ObraVelContainerViewModel.UiState) {
        when (state) {
            is ObraVelContainerViewModel.UiState.FinishedGoalsTextFetched ->
                binding.lnlFinishedGoals.goalsFinished.text = state.description
            is ObraVelContainerViewModel.UiState.ReminderFetched -> {
                val amount = state.reminders.size
                // For example, 0 reminders shows the no-reminder text, 1 shows that reminder's own
                // summary, and 3 formats the multiple-reminder string with 3.
                when {
                    amount == 0 -> showNoRemindersText()
                    amount == 1 -> showReminderSettingsInfo(state.reminders.first())
                    else -> binding.dailyReminder.text =
                        requireContext().getString(R.string.multiple_reminder_in_goal, amount)
                }
            }
        }
    }

    private fun showNoRemindersText() {
        // Uses the nullable context, so a detached fragment sets null text instead of throwing.
        binding.dailyReminder.text = context?.getString(R.string.no_assist)
    }

    private fun selectPeriod(index: Int) {
        periodIndex = index
        // Setting currentItem also triggers the page callback, which writes the same index again.
        binding.vpGoalsTypes.currentItem = index
        highlightGoalType(currentGoalType)
    }

    private fun highlightGoalType(type: GoalType) = with(binding) {
        when (type) {
            GoalType.DAILY -> {
                llDaily.setBackgroundResource(R.drawable.tab_left_selected)
                llMonthly.setBackgroundResource(R.drawable.background_middle_tab_unselected)
                llYearly.setBackgroundResource(R.drawable.tab_right_unselected)
            }
            GoalType.MONTHLY -> {
                llDaily.setBackgroundResource(R.drawable.tab_left_unselected)
                llMonthly.setBackgroundResource(R.drawable.background_middle_tab_selected)
                llYearly.setBackgroundResource(R.drawable.tab_right_unselected)
            }
            GoalType.YEARLY -> {
                llDaily.setBackgroundResource(R.drawable.tab_left_unselected)
                llMonthly.setBackgroundResource(R.drawable.background_middle_tab_unselected)
                llYearly.setBackgroundResource(R.drawable.tab_right_selected)
            }
        }
    }

    /**
     * Runs on every resume. Each run restarts the one-second fade of the guideline overlay and
     * attaches a fresh adapter.
     */
    private fun setupViewPager() {
        binding.apply {
            // Fade out the guideline overlay over one second and keep it hidden
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 1000
            alphaAnimation.fillAfter = true
            binding.ivGuideline.startAnimation(alphaAnimation)
            vpGoalsTypes.adapter = GoalsVPAdapter(
                childFragmentManager,
                this@ObraVelContainerFragment.lifecycle
            )
            // A limit of 3 keeps all three period pages alive when they are off screen.
            vpGoalsTypes.offscreenPageLimit = 3
            // Unregistering first stops repeated resumes from stacking duplicate callbacks on the
            // pager.
            vpGoalsTypes.unregisterOnPageChangeCallback(pageChangeCallback)
            vpGoalsTypes.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    private fun showReminderSettingsInfo(settings: ReminderSettings) {
        // Stores the reminder and lets it write its own summary into the reminder view.
        reminderSettings = settings
        settings.bindSummary(binding.dailyReminder)
    }

    /**
     * Default thread mode; it only triggers a reload of the goal data.
     */
    @Subscribe
    fun onEvent(refreshGoalsFinished: RefreshGoalsFinished) {
        viewModel.refreshGoals()
    }

    /** A goal reached its value: the completed goal dialog shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(goalCompleted: GoalCompletedEvent) {
        // MAIN thread mode is needed because showing a dialog fragment must happen on the UI
        // thread; the tag names the dialog in the child fragment manager.
        CompletedGoalDialogFragment.newInstance(goalCompleted.goalModel).show(childFragmentManager, "CompletedGoalDialogFragment")
    }
}
