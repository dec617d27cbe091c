/*
 * Drives the yearly wrap-up screen by acting on the kind given at construction. Kind 0 sets up the
 * screen. It wires the action button and registers observers for the yearly state and for
 * completion, using handlers of kind 1 and kind 2. Kind 1 renders Loading, Success or Error on the
 * binding. Every other kind takes a completion Pair, clears the shareable view, hides loading and
 * opens the share dialog.
 */
package app.task

import androidx.recyclerview.widget.LinearLayoutManager

import app.callbacks.ActionClickListener
import app.callbacks.DispatchLambda
import app.ui.callbacks2.ActionCallback

import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.customViews.YearlyWrapUpSharableView
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarShareUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.YearlyWrapUpRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel.YearlyWrapUpState

class YearlyWrapUpHandler(private val fragment: YearlyWrapUpFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                fragment.binding.actionBtn.setOnClickListener(ActionClickListener(fragment , 3))
                // Observers are tied to the view lifecycle, so kind 0 must run only after the
                // fragment's view exists; they are removed when the view is destroyed.
                fragment.viewModel.yearlyState.observe(
                    fragment.viewLifecycleOwner ,
                    FunctionObserver<YearlyWrapUpState>(1 , YearlyWrapUpHandler(fragment ,
                                                                                1))
                )
                fragment.viewModel.completion.observe(
                    fragment.viewLifecycleOwner ,
                    FunctionObserver<Any>(1 , YearlyWrapUpHandler(fragment ,
                                                                         2))
                )

            }
            1 -> {
                val state = p1 as YearlyWrapUpState
                when (state) {
                    is YearlyWrapUpState.Loading -> {
                        // Loading only shows the spinner and leaves the list and empty state as
                        // they were.
                        fragment.binding.loadingView.show()
                    }
                    is YearlyWrapUpState.Success -> {
                        val books = state.dataList
                        with(fragment.binding) {
                            emptyState.hide()
                            // A tap on titleTv starts the share of the wrap-up.
                            titleTv.setOnClickListener { DispatchLambda(this , fragment , books , false , 5)(it) }
                            monthsRv.show()
                            // Each Success builds a fresh layout manager and adapter, replacing
                            // any from an earlier emission.
                            monthsRv.layoutManager = LinearLayoutManager(fragment.requireContext())
                            // The adapter gets a kind 0 DispatchFunction3, which opens the month
                            // wrap-up screen when invoked with a month, year and book list.
                            val adapter = YearlyWrapUpRVAdapter(DispatchFunction3(fragment , 0))
                            monthsRv.adapter = adapter
                            adapter.submitList(books)

                            loadingView.hide()
                        }

                    }
                    is YearlyWrapUpState.Error -> {
                        with(fragment.binding) {
                            // An error hides the list and shows the empty state in its place.
                            monthsRv.hide()
                            emptyState.show()
                            loadingView.hide()
                        }

                    }
                }
            }
            else -> {
                // The pair's second value must be a String, because the dialog is created from it.
                val it = p1 as Pair<*, *>
                (fragment.binding.sharableView as YearlyWrapUpSharableView).clearAdapter()
                fragment.hideLoading()
                ReadingSessionsCalendarShareDialog.newInstance(it.second as String).apply {
                    // The dialog's boolean picks the share event: true sends SHARE_INSTAGRAM and
                    // false sends SHARE, along with the fragment and the same pair.
                    callback = { isInstagram -> ActionCallback(9 , fragment , it)(if (isInstagram) ReadingSessionsCalendarShareUserEvents.SHARE_INSTAGRAM else ReadingSessionsCalendarShareUserEvents.SHARE) }
                }.show(fragment.parentFragmentManager , "ReadingSessionsCalendarShareDialog")
            }
        }

    }

}
