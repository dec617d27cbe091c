/*
 * Hosts the reading-session calendar: a seven-column grid of adapter items, previous and next
 * buttons that send month events to the view model, and a share button that snapshots the whole
 * screen. View-model states, navigation events, item clicks and the month picker are passed to
 * CalendarFragmentHandler, along with this fragment and a numeric selector. State observation
 * starts only after the view's first layout. When the fragment is opened with
 * SHOW_PREVIOUS_MONTH_SHARE, it pages back one month on the first successful state and shares
 * after the next one.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionsCalendarRVAdapter
import app.lanbetor.CalendarFragmentHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingSessionCalendarFragment : BaseBindingFragment<ReadingSessionsCalendarLayoutBinding>() {
    val viewModel: ReadingSessionCalendarViewModel by viewModel()
    val shareHelper: Lazy<ShareHelper> = inject()
    val analytics: Lazy<ReadingSessionsCalendarAnalytics> = inject()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it never outlives the view it was made
     * for.
     */
    var adapter: ReadingSessionsCalendarRVAdapter? = null

    /**
     * Renders the binding root into a bitmap, writes it to a temporary file and passes both the
     * bitmap and the file path to the handler. It returns quietly once the view is gone. Width and
     * height are raised to at least 1 because a bitmap cannot have a zero size, such as before the
     * view has been measured.
     */
    private fun shareCalendar() {
        val root = _binding?.root ?: return
        val bitmap = ShareHelper.captureViewBitmap(root, width = root.width.coerceAtLeast(1), height = root.height.coerceAtLeast(1))
        val file = ShareHelper.saveBitmapToTempFile(requireContext(), bitmap)
        CalendarFragmentHandler(this, 7)(Pair(bitmap, file.path))
    }

    companion object {
        /**
         * Boolean argument key; when it is true, the page-back-and-share sequence runs once.
         */
        const val SHOW_PREVIOUS_MONTH_SHARE = "SHOW_PREVIOUS_MONTH_SHARE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingView(inflater, container, ReadingSessionsCalendarLayoutBinding::inflate)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter with the view, while the fragment itself may stay alive without one.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From the monthly share notification: once a month shows, page back one month, then
        // share that month's calendar.
        var previousMonthShare = if (arguments?.getBoolean(SHOW_PREVIOUS_MONTH_SHARE) == true) 2 else 0
        // Removing the flag keeps a recreated view from repeating the page-back and share.
        arguments?.remove(SHOW_PREVIOUS_MONTH_SHARE)
        // The handler sizes the cells from calendarContainer's bounds, so states are taken once it is laid out.
        view.doOnLayout { viewModel.state.observe(viewLifecycleOwner) { state ->
            CalendarFragmentHandler(this, 4)(state)
            // The counter runs 2 to 1 on the first Success, which sends PreviousMonth. The Success
            // that follows takes it from 1 to 0 and posts the share so it runs after the handler
            // has applied that state. States other than Success leave the counter unchanged, and
            // at 0 nothing more happens.
            if (state is ReadingSessionCalendarViewModel.ReadingSessionsCalendarState.Success && previousMonthShare > 0) {
                if (--previousMonthShare == 1) {
                    viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.PreviousMonth)
                } else view.post { shareCalendar() }
            }
        } }
        // Navigation events are observed at once, without waiting for layout.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { CalendarFragmentHandler(this, 6)(it) }

        with(binding) {
            val calendarAdapter = ReadingSessionsCalendarRVAdapter { CalendarFragmentHandler(this@ReadingSessionCalendarFragment, 0)(it) }
            this@ReadingSessionCalendarFragment.adapter = calendarAdapter
            calendarRv.adapter = calendarAdapter
            // With seven spans and the lookup below, an item of view type 5 fills all 7 cells of a
            // row and every other item fills one.
            val gridLayoutManager = CalendarGridLayoutManager(requireContext(), 7)
            calendarRv.layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = CalendarSpanSizeLookup(calendarRv, gridLayoutManager)

            setOnClick({
                viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.PreviousMonth)
            }, previousImg)

            setOnClick({
                viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.NextMonth)
            }, nextImg)

            // The handler instance itself is passed as the click action, in place of a lambda.
            setOnClick(CalendarFragmentHandler(this@ReadingSessionCalendarFragment, 3), monthPickerImg)
            setOnClick({ shareCalendar() }, shareImg)
        }
    }
}
