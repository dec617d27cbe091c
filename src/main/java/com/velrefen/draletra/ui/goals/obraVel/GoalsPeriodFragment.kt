/*
 * Shows one goal period (yearly, monthly or daily, chosen by the GoalType argument) as a screen
 * driven by a presenter through ObraVelContract.View callbacks. In onViewCreated the fragment
 * attaches itself to the presenter, hides every view and requests the finished-goals text. The
 * presenter then calls one of the show* methods; each one sets the visibility of all the views it
 * handles and fills in the dates, the unit label and the subtitle. Clicks go back to the
 * presenter, or they open NewGoalDialog, ExtraDayDialog, EditGoalDialog or a rewarded ad. The
 * class shares two pieces of state: goalType, read in onCreate, and finishedBooks, written by the
 * finished-books loader and read by its click handler.
 */
package com.velrefen.draletra.ui.goals.obraVel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.color.MaterialColors
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentGoalsPeriodBinding
import com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding
import com.velrefen.draletra.databinding.StatsFenleTraContainerBinding
import com.velrefen.draletra.events.RefreshGoalList
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.animateWheelProgress
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.noOp
import com.velrefen.draletra.setupStreakList
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksFragment
import com.velrefen.draletra.ui.goals.ExtraDayDialog
import com.velrefen.draletra.ui.goals.dialogs.EditGoalDialog
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraAchievementModel
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * Implements the view side of ObraVelContract; the injected presenter receives this instance
 * through attachView, and only after that does it call back into the show* methods.
 */
class GoalsPeriodFragment : BaseBindingFragment<FragmentGoalsPeriodBinding>(),
    ObraVelContract.View {
    /**
     * Stays YEARLY unless onCreate finds a "GOAL_TYPE" argument, so a fragment created without
     * newInstance always behaves as the yearly screen.
     */
    var goalType = GoalType.YEARLY

    /**
     * Koin's inject() is lazy, so the presenter is resolved on first access, which here is
     * attachView in onViewCreated.
     */
    val presenter: ObraVelContract.Presenter<ObraVelContract.View> by inject()
    val rewardedAdsHelper: RewardedAdsHelper by inject()
    /**
     * Stays null until showFinishedBooks has loaded a list; until then the finished-books click
     * does nothing. After a load with more than one book it holds the list sorted newest first.
     */
    var finishedBooks: List<BookModel>? = null

    companion object {
        /**
         * The bundle key must match the one read in onCreate; GoalType has to be Parcelable for
         * putParcelable to accept it.
         */
        fun newInstance(goalType: GoalType): GoalsPeriodFragment {
            val fragment = GoalsPeriodFragment()
            val bundle = Bundle().apply {
                putParcelable("GOAL_TYPE", goalType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // ==================== EVENT BUS ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshGoalList) {
        // Repeats the same finished-goals request that onViewCreated makes, so the text reflects
        // goals changed elsewhere; it runs on the main thread because of ThreadMode.MAIN.
        lifecycleScope.launch { presenter.getFinishedGoalsText(goalType) }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keeps this subscriber registered at
        // most once. EventBus throws if the same subscriber is registered twice, and events posted
        // while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // ==================== FRAGMENT ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing or null, the default YEARLY is kept.
        arguments?.getParcelable<GoalType>("GOAL_TYPE")?.let {
            goalType = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        createBindingView(inflater, container, savedInstanceState, FragmentGoalsPeriodBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist here because the view was just created; the !! throws if it does
        // not.
        val binding = getBinding()!!
        // Attached before any click listener can fire, so presenter callbacks always have a view
        // to reach.
        presenter.attachView(this)

        // Starts from a blank screen; the presenter's first show* call decides which views appear.
        hideAllViews()

        // q is setupBtn. A goal created in the dialog is passed straight to
        // presenter.onGoalClicked.
        binding.q.setOnClickListener {
            val newGoalDialog = NewGoalDialog.newInstance(goalType)
            newGoalDialog.setOnGoalCreatedListener { goalModel ->
                presenter.onGoalClicked(goalModel)
            }
            newGoalDialog.show(parentFragmentManager, "Goal")
        }

        binding.r.setOnClickListener {
            // setupNewBtn reuses setupBtn's handler, so both buttons open the same NewGoalDialog
            // flow.
            binding.q.performClick()
        }

        binding.c.setOnClickListener {
            // c is editBtn.
            presenter.refreshReminders()
        }

        binding.e.setOnClickListener {
            // e is extraDaysBtn. The rewarded ad is shown only when the dialog reports false; a
            // true answer does nothing here.
            ExtraDayDialog { useExtraDay ->
                if (!useExtraDay) {
                    showRewardedAd()
                }
            }.show(parentFragmentManager, "ExtraDay")
        }

        // Runs in lifecycleScope, so the suspend call is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch { presenter.getFinishedGoalsText(goalType) }

        when (goalType) {
            GoalType.YEARLY -> {
                // Only the yearly screen wires the finished-books area; the monthly screen takes
                // the else branch and skips this setup.
                setupFinishedBooksClick()
            }

            GoalType.DAILY -> {
                // On the daily screen the presenter is triggered right away through onFabClicked,
                // without waiting for a click.
                presenter.onFabClicked()
            }

            else -> noOp()
        }
    }

    override fun showError() {
        // Fragment.getString requires an attached context, so this guard and the binding check
        // below keep late presenter callbacks from throwing after detach.
        if (context == null) return

        val binding = getBinding() ?: return

        // Same no-goal layout as showEmptyState and hideProgress (setup button and goalIcon2
        // shown, progress details hidden). It differs only in the subtitle text and in revealing
        // the finished-books container f.root.
        with(binding) {
            c.visibility = View.GONE
            s.visibility = View.GONE
            d.visibility = View.GONE
            g.visibility = View.VISIBLE
            k.visibility = View.GONE
            l.visibility = View.GONE
            i.visibility = View.GONE
            t.visibility = View.GONE
            q.visibility = View.VISIBLE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            h.visibility = View.VISIBLE
            h.text = getString(R.string.createGoalProblem_)
            f.root.showView()
            showContent()
        }
    }

    override fun showEmptyState() {
        if (context == null) return

        val binding = getBinding() ?: return

        // Same no-goal layout as showError, but the subtitle invites creating a goal and the
        // reading chart m is revealed instead of f.root.
        with(binding) {
            c.visibility = View.GONE
            s.visibility = View.GONE
            d.visibility = View.GONE
            g.visibility = View.VISIBLE
            k.visibility = View.GONE
            l.visibility = View.GONE
            i.visibility = View.GONE
            t.visibility = View.GONE
            q.visibility = View.VISIBLE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            h.visibility = View.VISIBLE
            h.text = getString(R.string.createGoalDescription)
            showContent()
            m.showView()
        }
    }

    override fun showGoals(completedGoalDays: Int, fenleTraAchievements: List<FenleTraAchievementModel>) {
        // Needs no context guard because it calls no getString. If the binding is gone,
        // withBinding is relied on to skip the block.
        withBinding { val binding = this
            val streak = binding.n
            // n is the included streak container; its c is the reading_days_tv text view, so the
            // count appears as plain digits, e.g. 7 for seven days.
            streak.c.text = completedGoalDays.toString()
            streak.d.setupStreakList(
                completedGoalDays,
                fenleTraAchievements,
                false,
                true
            ) { dialog -> childFragmentManager.showDialogOnce(dialog.achievementDialog) }
        }
    }

    override fun showGoalAdded(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        // Active-goal layout: setup button hidden, and dates, progress texts, setupNewBtn,
        // extraDaysBtn and sadFaceView2 shown.
        with(binding) {
            c.visibility = View.GONE
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            r.visibility = View.VISIBLE
            e.visibility = View.VISIBLE
            o.visibility = View.VISIBLE
            h.visibility = View.VISIBLE
            // The wheel is animated before the texts are set; it is skipped entirely when the goal
            // has no numberGoal or progress.
            updateProgressWheel(goalModel)

            // startDateStringYMD is inserted into the start_date_format template, and
            // endDateStringYMD into end_date_format on the next line.
            s.text = String.format(getString(R.string.start_date_format), goalModel.startDateStringYMD)
            d.text = String.format(getString(R.string.end_date_format), goalModel.endDateStringYMD)
            // The unit label comes from the monthly type, so PAGES shows the pages string and
            // HOURS the hours string.
            t.text = when (goalModel.getMonthlyGoalTypeEnum()) {
                MonthlyGoalType.PAGES -> getString(R.string.pages)
                MonthlyGoalType.HOURS -> getString(R.string.hours)
            }
            h.text = getString(R.string.descriptionAddReminders)

            showContent()
            m.showView()
        }
    }

    /**
     * Not part of the contract interface (no override); it mirrors showGoalAdded but also reveals
     * f.root and labels the time frame as not specified.
     */
    fun showGoalPaused(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        with(binding) {
            c.visibility = View.GONE
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            r.visibility = View.VISIBLE
            e.visibility = View.VISIBLE
            o.visibility = View.VISIBLE
            h.visibility = View.VISIBLE

            updateProgressWheel(goalModel)

            f.root.showView()
            s.text = String.format(getString(R.string.start_date_format), goalModel.startDateStringYMD)
            d.text = String.format(getString(R.string.end_date_format), goalModel.endDateStringYMD)
            t.text = getString(R.string.notSpecified)
            h.text = getString(R.string.descriptionAddReminders)

            showContent()
        }
    }

    override fun showGoalDeleted(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        // Shows editBtn and the finished-books container, and hides both setup buttons,
        // extraDaysBtn and sadFaceView2, before loading covers.
        with(binding) {
            c.visibility = View.VISIBLE
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            h.visibility = View.VISIBLE
            f.root.visibility = View.VISIBLE

            updateProgressWheel(goalModel)

            s.text = String.format(getString(R.string.start_date_format), goalModel.startDateStringYMD)
            d.text = String.format(getString(R.string.end_date_format), goalModel.endDateStringYMD)
            t.text = getString(R.string.notSpecified)
            h.text = getString(R.string.ConfigurePressPlus)

            showContent()

            // Called last, after the visible layout is in place, because it fills the already
            // visible f container asynchronously.
            showFinishedBooks(goalModel)
        }
    }

    override fun showGoalUpdated(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        with(binding) {
            c.visibility = View.GONE
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            r.visibility = View.VISIBLE
            e.visibility = View.VISIBLE
            o.visibility = View.VISIBLE
            r.visibility = View.GONE
            e.visibility = View.GONE
            h.visibility = View.VISIBLE

            updateProgressWheel(goalModel)

            // Daily layout: the date rows show fixed updatedGoal and recalculate strings instead
            // of dates, and the unit comes from the daily type (PAGES or MINUTES).
            s.text = getString(R.string.updatedGoal)
            d.text = getString(R.string.recalculate)
            t.text = when (goalModel.getDailyGoalTypeEnum()) {
                DailyGoalType.PAGES -> getString(R.string.pages)
                DailyGoalType.MINUTES -> getString(R.string.minutes)
            }
            h.text = getString(R.string.descriptionAddReminders)

            showContent()

            n.root.showView()
        }
    }

    override fun showGoalRenewed(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        with(binding) {
            // c is not set before the branch; each branch below sets it, so its final state
            // depends on goalType.
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.VISIBLE
            h.visibility = View.VISIBLE

            updateProgressWheel(goalModel)

            // sadFaceView2 gets the loading animation drawable in every branch.
            o.setImageResource(R.drawable.loading___animation)

            when (goalType) {
                GoalType.YEARLY -> {
                    s.text = String.format(getString(R.string.start_date_format), goalModel.startDateStringYMD)
                    d.text = String.format(getString(R.string.end_date_format), goalModel.endDateStringYMD)
                    t.text = getString(R.string.notSpecified)
                    r.visibility = View.VISIBLE
                    h.text = getString(R.string.goalRenewedDescription)
                    c.visibility = View.GONE
                    // Yearly and monthly both make setupNewBtn visible and then re-apply its
                    // parent's ConstraintSet with it marked visible.
                    updateConstraints()
                }

                GoalType.MONTHLY -> {
                    s.text = String.format(getString(R.string.start_date_format), goalModel.startDateStringYMD)
                    d.text = String.format(getString(R.string.end_date_format), goalModel.endDateStringYMD)
                    t.text = when (goalModel.getMonthlyGoalTypeEnum()) {
                        MonthlyGoalType.PAGES -> getString(R.string.pages)
                        MonthlyGoalType.HOURS -> getString(R.string.hours)
                    }
                    r.visibility = View.VISIBLE
                    h.text = getString(R.string.goalRenewedDescription)
                    c.visibility = View.GONE
                    m.showView()
                    updateConstraints()
                }

                GoalType.DAILY -> {
                    // The daily branch uses the fixed updated/recalculate texts, hides
                    // setupNewBtn, shows editBtn and reveals the streak container n instead of the
                    // chart.
                    s.text = getString(R.string.updatedGoal)
                    d.text = getString(R.string.recalculate)
                    t.text = when (goalModel.getDailyGoalTypeEnum()) {
                        DailyGoalType.PAGES -> getString(R.string.pages)
                        DailyGoalType.MINUTES -> getString(R.string.minutes)
                    }
                    r.visibility = View.GONE
                    h.text = getString(R.string.renewedGoal_)
                    c.visibility = View.VISIBLE
                    n.root.showView()
                }
            }
            showContent()
        }
    }

    override fun showGoalArchived(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        with(binding) {
            // Same visibility as showGoalReset, including a hidden f.root, but filled with the
            // daily texts and the streak container; showGoalReset uses monthly dates and the
            // chart.
            c.visibility = View.VISIBLE
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            h.visibility = View.VISIBLE
            f.root.visibility = View.GONE

            updateProgressWheel(goalModel)

            s.text = getString(R.string.updatedGoal)
            d.text = getString(R.string.recalculate)
            t.text = when (goalModel.getDailyGoalTypeEnum()) {
                DailyGoalType.PAGES -> getString(R.string.pages)
                DailyGoalType.MINUTES -> getString(R.string.minutes)
            }
            h.text = getString(R.string.ConfigurePressPlus)

            showContent()

            n.root.showView()
        }
    }

    override fun showGoalReset(goalModel: GoalModel) {
        if (context == null) return

        val binding = getBinding() ?: return

        with(binding) {
            // Shows editBtn, hides the setup and extra-day buttons and f.root, and fills the real
            // start and end dates with the monthly unit label.
            c.visibility = View.VISIBLE
            s.visibility = View.VISIBLE
            d.visibility = View.VISIBLE
            g.visibility = View.GONE
            k.visibility = View.VISIBLE
            l.visibility = View.VISIBLE
            i.visibility = View.VISIBLE
            t.visibility = View.VISIBLE
            q.visibility = View.GONE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            h.visibility = View.VISIBLE
            f.root.visibility = View.GONE

            updateProgressWheel(goalModel)

            s.text = String.format(getString(R.string.start_date_format), goalModel.startDateStringYMD)
            d.text = String.format(getString(R.string.end_date_format), goalModel.endDateStringYMD)
            t.text = when (goalModel.getMonthlyGoalTypeEnum()) {
                MonthlyGoalType.PAGES -> getString(R.string.pages)
                MonthlyGoalType.HOURS -> getString(R.string.hours)
            }
            h.text = getString(R.string.ConfigurePressPlus)

            showContent()

            m.showView()
        }
    }

    override fun hideProgress() {
        if (context == null) return

        val binding = getBinding() ?: return

        with(binding) {
            // No-goal layout again, with the creatingGoal subtitle and the streak container
            // revealed.
            c.visibility = View.GONE
            s.visibility = View.GONE
            d.visibility = View.GONE
            g.visibility = View.VISIBLE
            k.visibility = View.GONE
            l.visibility = View.GONE
            i.visibility = View.GONE
            t.visibility = View.GONE
            q.visibility = View.VISIBLE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            h.visibility = View.VISIBLE
            h.text = getString(R.string.creatingGoal)
            showContent()
            n.root.showView()
        }
    }

    override fun showGoalCompleted(goal: GoalModel?) {
        // showGoalEdit routes here too; goal may be null, so the dialog receives it as it is.
        EditGoalDialog(
            goal,
            { goalValue, enabled ->
                val start = goal?.startDate ?: 0L
                // A null goal sends 0L for both start and end to presenter.loadGoals, together
                // with the value and enabled flag from the dialog.
                val end = goal?.endDate ?: 0L
                presenter.loadGoals(goalValue, enabled, start, end)
            },
            {
                // The dialog's second callback is wired to presenter.onDestroy.
                presenter.onDestroy()
            }
        ).show(parentFragmentManager, "GoalDialog")
    }

    override fun showGoalEdit(goal: GoalModel) = showGoalCompleted(goal)

    override fun showStatistics(readingData: Map<Int, Int>) {
        withBinding {
            val chart = m
            // Returns from the whole binding block, so nothing is drawn when the chart has no
            // context.
            val context = chart.context ?: return@withBinding

            // Each map key becomes the x value and its count the y value, e.g. 12 to 30 gives the
            // point (12.0, 30.0). Points are added in the map's iteration order.
            val entries = readingData.map { (key, value) ->
                Entry(key.toFloat(), value.toFloat())
            }

            // Starts with an empty list and adds entries one by one in the loop below.
            val dataSet = LineDataSet(ArrayList<Entry>(), "").apply {
                lineWidth = 1.5f
                axisDependency = YAxis.AxisDependency.LEFT
                circleRadius = 3.6f
                setDrawCircleHole(true)

                // MaterialColors.getColor returns the given default 0 when the theme does not
                // resolve the attribute.
                val primaryColor = MaterialColors.getColor(context, R.attr.colorPrimary, 0)
                val secondaryColor = MaterialColors.getColor(context, R.attr.colorSecondary, 0)

                setColor(primaryColor)
                circleColor = primaryColor
                circleHoleColor = secondaryColor
                setDrawValues(false)

                for (entry in entries) addEntry(entry)
            }

            val lineData = LineData(dataSet).apply { setDrawValues(false) }

            chart.apply {
                setPinchZoom(false)
                setScaleEnabled(false)
                // With touch, scaling and pinch zoom off, the chart is display-only.
                setTouchEnabled(false)

                // Read once when the chart is set up; the formatter measures every x value against
                // this day number.
                val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

                legend.isEnabled = false
                description.text = ""

                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.textColor = context.getColorCompat(R.color.c_676b78)

                axisLeft.textColor = context.getColorCompat(R.color.c_676b78)
                axisLeft.axisMinimum = 0f
                xAxis.enableGridDashedLine(2f, 8f, 0f)
                axisLeft.enableGridDashedLine(2f, 8f, 0f)
                axisRight.isEnabled = false

                // Labels an x value with a day of the month, counted back from today
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Moves back by today minus x days. With today = 15 and x = 12 it goes
                        // back 3 days and prints 12. With today = 2 and x = 0 it goes back 2 days
                        // into the previous month, printing its last day, e.g. 31.
                        val day = Calendar.getInstance().apply { add(Calendar.DATE, -(today - value.toInt())) }[Calendar.DATE]
                        return day.toString()
                    }
                }
                // Data is assigned after all axis settings, so the first draw already uses them.
                data = lineData
            }
        }
    }

    private fun updateProgressWheel(goal: GoalModel) {
        val binding = getBinding() ?: return
        // Both values must be present; otherwise the wheel, maxTv and progressTv keep their
        // previous state.
        if (goal.numberGoal == null || goal.progress == null) return
        // p is seekBar, i is maxTv and k is progressTv.
        goal.animateWheelProgress(binding.p, binding.i, binding.k)
    }

    private fun updateConstraints() {
        val binding = getBinding() ?: return
        val constraintSet = ConstraintSet()
        // setupNewBtn's parent must be a ConstraintLayout, otherwise the cast throws. The clone
        // copies the current constraints and visibilities of all its children.
        constraintSet.clone(binding.r.parent as ConstraintLayout)
        constraintSet.setVisibility(binding.r.id, ConstraintSet.VISIBLE)
        // applyTo writes the cloned state back, so the only change is setupNewBtn marked VISIBLE.
        constraintSet.applyTo(binding.r.parent as ConstraintLayout)
    }

    /**
     * ContextCompat.getColor resolves the color resource across API levels.
     */
    private fun Context.getColorCompat(resId: Int): Int = ContextCompat.getColor(this, resId)

    // ==================== REWARDED ADS ====================

    private fun showRewardedAd() {
        // requireActivity throws once the fragment is detached, and the cast assumes the host is
        // MainActivity. Goals are refreshed only when the ad reports the reward as earned.
        rewardedAdsHelper.showRewardedAd(requireActivity() as MainActivity) { earned ->
            if (earned) {
                presenter.refreshGoals()
            }
        }
    }

    // ==================== FINISHED BOOKS ====================

    private fun showFinishedBooks(goal: GoalModel) {
        // The binding and its f container are captured before the coroutine starts, so the
        // launched block writes to this binding's views.
        val binding = getBinding() ?: return
        val ui = binding.f
        if (context == null) return

        lifecycleScope.launch {
            // Whatever presenter.deleteGoal returns for this goal becomes the finished-books list;
            // a null result leads to the else branch below.
            finishedBooks = presenter.deleteGoal(goal)
            finishedBooks?.let { list ->
                if (list.size > 1) {
                    finishedBooks = list.sortedByDescending { it.dalmeFenInLong }
                }
            }
            val books = finishedBooks
            // At most three covers are filled. With two books, slots c and e are shown and g is
            // hidden.
            if (!books.isNullOrEmpty()) {
                // The second and third slots are hidden first, so a shorter list never leaves
                // covers from an earlier load visible. With four books, only indexes 0 to 2 are
                // shown.
                ui.e.visibility = View.GONE
                ui.g.visibility = View.GONE
                books.getOrNull(0)?.let { book ->
                    ui.c.visibility = View.VISIBLE
                    ui.d.loadBookCover(book)
                }
                books.getOrNull(1)?.let { book ->
                    ui.e.visibility = View.VISIBLE
                    ui.f.loadBookCover(book)
                }
                books.getOrNull(2)?.let { book ->
                    ui.g.visibility = View.VISIBLE
                    ui.h.loadBookCover(book)
                }
            } else {
                // An empty or null list hides all three cover slots.
                ui.c.visibility = View.GONE
                ui.e.visibility = View.GONE
                ui.g.visibility = View.GONE
            }
        }
    }

    /**
     * Called only from onViewCreated for YEARLY, so on other screens the clickable area gets no
     * listener from this method.
     */
    private fun setupFinishedBooksClick() {
        val binding = getBinding() ?: return
        val ui = binding.f

        ui.b.setOnClickListener {
            // Passes the current, possibly sorted, list to FinishedBooksFragment and shows it as a
            // tab in the container found through findTabContainer.
            finishedBooks?.let { books ->
                with(TabContainerFragment) { findTabContainer().showTab(
                    FinishedBooksFragment.newInstance(books)
                ) }
            }
        }
    }

    // ==================== UTILITY ====================

    private fun hideAllViews() {
        // Hides every toggled view and f.root, but not h, p, j, m or n, which the show* methods
        // reveal as needed.
        val binding = getBinding() ?: return
        with(binding) {
            c.visibility = View.GONE
            s.visibility = View.GONE
            d.visibility = View.GONE
            g.visibility = View.GONE
            k.visibility = View.GONE
            l.visibility = View.GONE
            i.visibility = View.GONE
            t.visibility = View.GONE
            q.visibility = View.GONE
            r.visibility = View.GONE
            e.visibility = View.GONE
            o.visibility = View.GONE
            f.root.visibility = View.GONE
        }
    }

    private fun showContent() {
        val binding = getBinding() ?: return
        // seekBar and progressL are shown by every layout method that calls this, and hidden by
        // none of them.
        binding.p.visibility = View.VISIBLE
        binding.j.visibility = View.VISIBLE
    }
}

// The views of the bindings under the one-letter names this screen reads them by (layout order).
private val FragmentGoalsPeriodBinding.c get() = editBtn
private val FragmentGoalsPeriodBinding.d get() = endView
private val FragmentGoalsPeriodBinding.e get() = extraDaysBtn
private val FragmentGoalsPeriodBinding.f get() = goalIcon
private val FragmentGoalsPeriodBinding.g get() = goalIcon2
private val FragmentGoalsPeriodBinding.h get() = goalSubtitle
private val FragmentGoalsPeriodBinding.i get() = maxTv
private val FragmentGoalsPeriodBinding.j get() = progressL
private val FragmentGoalsPeriodBinding.k get() = progressTv
private val FragmentGoalsPeriodBinding.l get() = progressViewDivider
private val FragmentGoalsPeriodBinding.m get() = readingStatsChart
private val FragmentGoalsPeriodBinding.n get() = sadFaceView
private val FragmentGoalsPeriodBinding.o get() = sadFaceView2
private val FragmentGoalsPeriodBinding.p get() = seekBar
private val FragmentGoalsPeriodBinding.q get() = setupBtn
private val FragmentGoalsPeriodBinding.r get() = setupNewBtn
private val FragmentGoalsPeriodBinding.s get() = startedView
private val FragmentGoalsPeriodBinding.t get() = timeFrameView
private val GoalFinishedBooksViewBinding.b get() = finishedBooksClickableView
private val GoalFinishedBooksViewBinding.c get() = finishedBooksFirstBook
private val GoalFinishedBooksViewBinding.d get() = finishedBooksFirstBookImg
private val GoalFinishedBooksViewBinding.e get() = finishedBooksSecondBook
private val GoalFinishedBooksViewBinding.f get() = finishedBooksSecondBookImg
private val GoalFinishedBooksViewBinding.g get() = finishedBooksThirdBook
private val GoalFinishedBooksViewBinding.h get() = finishedBooksThirdBookImg
/**
 * Unlike the generated fields, this is looked up from root by the reading_days_tv id on each
 * access and typed as a TextView.
 */
private val StatsFenleTraContainerBinding.c: android.widget.TextView get() = root.findViewById(R.id.reading_days_tv)
private val StatsFenleTraContainerBinding.d get() = readingStreakRv
/**
 * Returns the base class's nullable _binding, which is why callers either bail out with ?: return
 * or, in onViewCreated, assert it with !!.
 */
private fun GoalsPeriodFragment.getBinding() = _binding
