package com.velrefen.draletra.ui.readingSessionsCalendar

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionsCalendarRVAdapter
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingSessionCalendarFragment : BaseBindingFragment<ReadingSessionsCalendarLayoutBinding>() {
    /**
     * The view model is scoped to this fragment. Every observer below is tied to
     * viewLifecycleOwner, so it stops when the view is destroyed.
     */
    val viewModel: ReadingSessionCalendarViewModel by viewModel()
    val shareHelper: Lazy<ShareHelper> = inject()
    val analytics: Lazy<ReadingSessionsCalendarAnalytics> = inject()
    var adapter: ReadingSessionsCalendarRVAdapter? = null

    companion object {
        const val SHOW_PREVIOUS_MONTH_SHARE = "SHOW_PREVIOUS_MONTH_SHARE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBindingView(inflater, container, ReadingSessionsCalendarLayoutBinding::inflate)

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so it drops the adapter here. After this, adapter?.
        // calls do nothing until the next onViewCreated.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner, { popup -> handlePopups(popup) })
        viewModel.month.observe(viewLifecycleOwner, { month -> binding.c.text = month.titleMonth + " " + month.titleYear })
        viewModel.dateRange.observe(viewLifecycleOwner, { dateRange ->
            if (dateRange.first == null || dateRange.second == null) return@observe
            binding.d.text = "${LocalDateToString.format(localDate = dateRange.first!!)} - ${LocalDateToString.format(localDate = dateRange.second!!)}"
        })
        viewModel.navigationEvents.observe(viewLifecycleOwner, { event -> doNavigation(event) })

        with(binding) {
            b.also {
                val gestureDetector = GestureDetector(requireContext(), SwipeGestureDetectorListener(this@ReadingSessionCalendarFragment))
                adapter = ReadingSessionsCalendarRVAdapter() {
                    viewModel.updateState(
                        state = CalendarState.OnDayClickedEvent(day = it),
                        rightWay = true,
                    )
                }
                it.adapter = adapter
                // Seven cells per row. The span lookup needs both the RecyclerView and this
                // manager, so it is set after both exist.
                val gridLayoutManager = CalendarGridLayoutManager(requireContext(), 7)
                it.layoutManager = gridLayoutManager
                gridLayoutManager.spanSizeLookup = CalendarSpanSizeLookup(it, gridLayoutManager)
                // The detector sees every touch without consuming it, so swipes work alongside
                // scrolling and day clicks.
                it.addOnItemTouchListener(CalendarTouchListener(gestureDetector))
            }

            setOnClick({
                viewModel.updateState(state = CalendarState.MoveToPreviousMonth)
            }, e)

            setOnClick({
                viewModel.updateState(state = CalendarState.MoveToNextMonth)
            }, f)

            setOnClick({
                binding.b.smoothScrollToPosition(0)
            }, c)

            setOnClick({
                // The share is skipped when the fragment is neither added nor visible, because the
                // screenshot needs requireActivity.
                if (isAdded || isVisible) {
                    doNavigation(NavigationEvent.DoShareCalendarAction(binding = this))
                }
            }, h)

            if (arguments?.getBoolean(SHOW_PREVIOUS_MONTH_SHARE) == true) {
                val shareEvent = { NavigationEvent.DoShareCalendarAction(binding = this) }
                // Dispatchers.Main posts the block, so it runs after onViewCreated returns. The
                // month switch is requested before the share so that the previous month is the one
                // captured.
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.updateState(state = CalendarState.MoveToPreviousMonth)
                    doNavigation(shareEvent())
                }
            }
        }
    }

    private fun handlePopups(popup: CalendarPopup) {
        when (popup) {
            CalendarPopup.ShowNotEnoughDiamonds -> {
                showNotEnoughDiamondsDialog()
            }
        }
    }

    private fun showNotEnoughDiamondsDialog() {
        // Nothing is shown when the fragment has no context.
        context?.let {
            DraletraAlertDialog.Builder(context = it, alertType = DraletraAlertDialog.AlertType.NOT_ENOUGH_DIAMONDS, positiveListener = { viewModel.updateState(CalendarState.OnBuyDiamondsClicked) }).build()
        }
    }

    private fun doNavigation(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.DoShareCalendarAction -> {
                // The screenshot is taken from the whole layout binding. The analytics event is
                // logged and then the bitmap is shared with an empty message and title.
                shareHelper.value.makeScreenshotOfBitmap(binding = event.binding, activity = requireActivity()).apply {
                    analytics.value.createFenleTraShareLanbeTorSeenEvent()
                    shareHelper.value.share(
                        messageString = "",
                        title = "",
                        bitmap = this
                    )
                }
            }
            NavigationEvent.ScrollToFirstPosition -> {
                // The list is resubmitted before the jump, so the scroll lands on the refreshed
                // first item.
                adapter?.submitList()
                binding.b.scrollToPosition(0)
            }
        }
    }
}
