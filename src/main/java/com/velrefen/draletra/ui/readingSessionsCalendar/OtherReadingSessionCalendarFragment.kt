/*
 * Sets up a month calendar screen. It observes the view model's state, month, date range and
 * navigation events, and builds the day grid with a seven-span layout and a swipe gesture
 * listener. Taps on the previous, next, title and share controls go to the view model as
 * CalendarState updates or to doNavigation. The adapter is held in a field, set in onViewCreated
 * and cleared in onDestroyView. Sharing takes a screenshot of the binding and hands it to the
 * share helper.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

// Left out of the build (README): the first commit's lines of ReadingSessionCalendarFragment written
// against another version of its view model (updateState, CalendarState, CalendarPopup,
// NavigationEvent, month/dateRange as objects), of its binding (fields b-h) and of
// ReadingSessionsCalendarRVAdapter and ShareHelper (makeScreenshotOfBitmap, share), held nowhere.
// ReadingSessionCalendarFragment.kt keeps the month paging on this version's onUserEvent.

import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionsCalendarRVAdapter

class OtherReadingSessionCalendarFragment {
    var adapter: ReadingSessionsCalendarRVAdapter? = null

    fun onDestroyView() {
        adapter = null
    }

    fun onViewCreated() {
        viewModel.state.observe(viewLifecycleOwner, { popup -> handlePopups(popup) })
        // The title is the month name and the year joined by one space.
        viewModel.month.observe(viewLifecycleOwner, { month -> binding.c.text = month.titleMonth + " " + month.titleYear })
        viewModel.dateRange.observe(viewLifecycleOwner, { dateRange ->
            if (dateRange.first == null || dateRange.second == null) return@observe
            binding.d.text = "${LocalDateToString.format(localDate = dateRange.first!!)} - ${LocalDateToString.format(localDate = dateRange.second!!)}"
        })
        viewModel.navigationEvents.observe(viewLifecycleOwner, { event -> doNavigation(event) })

        with(binding) {
            b.also {
                // Touches on the grid reach this detector through CalendarTouchListener, so swipes
                // go to SwipeGestureDetectorListener.
                val gestureDetector = GestureDetector(requireContext(), SwipeGestureDetectorListener(this@ReadingSessionCalendarFragment))
                adapter = ReadingSessionsCalendarRVAdapter() {
                    viewModel.updateState(
                        state = CalendarState.OnDayClickedEvent(day = it),
                        rightWay = true,
                    )
                }
                it.adapter = adapter
                // Each row has seven spans; the span lookup, given both the list and the manager,
                // decides how many spans each item takes.
                val gridLayoutManager = CalendarGridLayoutManager(requireContext(), 7)
                it.layoutManager = gridLayoutManager
                gridLayoutManager.spanSizeLookup = CalendarSpanSizeLookup(it, gridLayoutManager)
                it.addOnItemTouchListener(CalendarTouchListener(gestureDetector))
            }

            setOnClick({
                viewModel.updateState(state = CalendarState.MoveToPreviousMonth)
            }, e)

            setOnClick({
                viewModel.updateState(state = CalendarState.MoveToNextMonth)
            }, f)

            setOnClick({
                // A tap on the title scrolls the grid back to its first item.
                binding.b.smoothScrollToPosition(0)
            }, c)

            setOnClick({
                if (isAdded || isVisible) {
                    doNavigation(NavigationEvent.DoShareCalendarAction(binding = this))
                }
            }, h)

            // With SHOW_PREVIOUS_MONTH_SHARE set, the screen steps back one month and then shares.
            // Both steps run in one coroutine on the main dispatcher, so the share comes after the
            // update call.
            if (arguments?.getBoolean(SHOW_PREVIOUS_MONTH_SHARE) == true) {
                val shareEvent = { NavigationEvent.DoShareCalendarAction(binding = this) }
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
        context?.let {
            // The dialog's positive button reports OnBuyDiamondsClicked to the view model.
            DraletraAlertDialog.Builder(context = it, alertType = DraletraAlertDialog.AlertType.NOT_ENOUGH_DIAMONDS, positiveListener = { viewModel.updateState(CalendarState.OnBuyDiamondsClicked) }).build()
        }
    }

    private fun doNavigation(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.DoShareCalendarAction -> {
                // The screenshot is apply's receiver. The analytics event is sent first, and then
                // the bitmap is shared with an empty message and title.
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
                // The adapter, if still held, is refreshed before the grid jumps to its first
                // item.
                adapter?.submitList()
                binding.b.scrollToPosition(0)
            }
        }
    }
}
