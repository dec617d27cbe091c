/*
 * Renders values from the carousel flows into the views of a MainCarouselFragment, and the branch
 * index fixed at construction decides how each value is handled. Each branch casts the value to
 * the type it expects without checking, so attaching an emitter to a flow of another type throws
 * ClassCastException on the first emission. The book-specific branches compare the emitted book id
 * with the book currently selected in the book list view model and ignore values for any other
 * book. The remaining branches either pass events on to the fragment or restart a job held by the
 * book list view model.
 */
package app.collectors

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.viewModelScope
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.bindText
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsData
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.bookdetails2.RefreshBookAfterDelay

class MainCarouselEmitter(
    private val branch: Int,
    private val fragment: MainCarouselFragment,
) : FlowCollector<Any?> {
    /**
     * Called once per value of the collected flow. Branches 0 to 4 cast fragment.binding to
     * MainCarouselFragmentBinding, which throws if the binding is null, so those branches must
     * only receive values while the fragment's view exists.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                val emittedBookData = value as BookDetailsData
                val emittedBookId = emittedBookData.bookId
                val emittedBookStats = emittedBookData.bookStats
                val emittedGoalBarData = emittedBookData.endDate
                // The selected book is read at emission time, so details computed for an earlier
                // selection are dropped once the selection has changed.
                val selectedBookId = fragment.bookListViewModel.selectedBook?.localId
                if (emittedBookId == selectedBookId) {
                    val detailBinding = (fragment.binding as MainCarouselFragmentBinding).bookDetailBinding
                    val overallReadingStatsView = detailBinding.overallReadingStats
                    val emptyStatsView = detailBinding.emptyStatsView
                    val remainingTimeView = detailBinding.neededReadTimeView
                    val goalSpeedItem = detailBinding.endDateInputView

                    // endDate holds either a sentinel or text to show. "GOAL_MISSED" empties the
                    // goal field, "NO_GOAL" shows the goal-not-set text, and both show zero
                    // remaining time. Any other string is shown as the goal, with neededReadTime
                    // as the remaining time.
                    when (emittedGoalBarData) {
                        "GOAL_MISSED" -> {
                            // A missed goal clears the goal date and shows no remaining time
                            goalSpeedItem.setText("")
                            remainingTimeView.setText(fragment.getString(R.string.zero_time))
                        }
                        "NO_GOAL" -> {
                            goalSpeedItem.setText(fragment.getString(R.string.goal_not_set))
                            remainingTimeView.setText(fragment.getString(R.string.zero_time))
                        }
                        else -> {
                            goalSpeedItem.setText(emittedGoalBarData)
                            remainingTimeView.setText(emittedBookData.neededReadTime)
                        }
                    }

                    // Null stats show the empty-state view and clear the chart, and the clear is
                    // skipped if the stats view has no binding. Otherwise the chart is filled with
                    // a new mutable copy of the stats and the selected page and week options.
                    when (emittedBookStats) {
                        null -> {
                            emptyStatsView.show()
                            overallReadingStatsView.binding?.chart?.clear()
                        }
                        else -> {
                            emptyStatsView.hide()
                            overallReadingStatsView.fillData(
                                emittedBookStats.toMutableList(),
                                emittedBookData.pagesSelected,
                                emittedBookData.weekSelected
                            )
                        }
                    }

                    // Runs with the selected book as the receiver, so the ratings are bound for
                    // both finished and unfinished books.
                    fragment.bookListViewModel.selectedBook?.run {
                        fragment.bookDetailsLogic.bindRatings(
                                detailBinding.bookDetailsRatings, this,
                            emittedBookData.ratings
                        )
                        // An unfinished book hides the review item and shows the reading
                        // comparison instead, while a finished book leaves the review to
                        // bindReview.
                        if (!isBookFinsihed()) {
                            val sameReadingText = emittedBookData.timeRemaining
                            val context = fragment.context
                            // The context is null once the fragment is detached, and in that case
                            // the comparison views are left untouched.
                            if (context != null) {
                                val readingDetailBinding =
                                    (fragment.binding as MainCarouselFragmentBinding).bookDetailBinding
                                val readingComparisonTv = readingDetailBinding.readingComparisonTv
                                readingDetailBinding.bookReviewItem.root.hide()
                                readingDetailBinding.readingComparisonLayout.show()
                                if (sameReadingText == "NOT_ENOUGH_DATA") {
                                    readingComparisonTv.text = context.getString(R.string.not_enough_data)
                                } else {
                                    val comparisonText =
                                        context.getString(R.string.reading_the_same, sameReadingText)
                                    val builder = SpannableStringBuilder(comparisonText)
                                    // MaterialColors returns the fallback 0, a fully transparent
                                    // color, if the theme does not resolve colorPrimary.
                                    val primaryColor = MaterialColors.getColor(
                                        fragment.requireContext(), R.attr.colorPrimary, 0
                                    )
                                    // Highlight the compared part and everything after it
                                    builder.setSpan(
                                        ForegroundColorSpan(primaryColor),
                                        comparisonText.indexOf(sameReadingText),
                                        builder.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    readingComparisonTv.text = builder
                                }
                            }
                        } else {
                            fragment.bookDetailsLogic.bindReview(emittedBookData.bookReviewState)
                        }
                    }
                }
            }
            // The same display name goes to two places: the collections line in book details and
            // the collection card.
            1 -> {
                val emittedBookData = value as String
                val binding = (fragment.binding as MainCarouselFragmentBinding)
                // The "NO_COLLECTIONS" sentinel and a blank name both fall back to the not-added
                // text.
                val displayedName = when (emittedBookData) {
                    "NO_COLLECTIONS", "" -> fragment.getString(R.string.not_added_col)
                    else -> emittedBookData
                }
                binding.bookDetailBinding.collectionsView.text = displayedName
                binding.collectionBinding.collectionTv.bindText(displayedName)
            }
            2 -> {
                val emittedData = value as LansaLixSummaryUi

                val emittedBookId = emittedData.bookId

                // This uses the same selected-book check as branch 0, so summaries for other books
                // are ignored.
                if (emittedBookId == fragment.bookListViewModel.selectedBook?.localId) {
                    fragment.bookDetailsLogic.bindCharactersSummary(emittedData)
                }
            }
            3 -> {
                val emittedData = value as YearlyWrapUpCellData
                // If mainScreenCommonLogic is null, the whole emission is skipped.
                fragment.mainScreenCommonLogic?.run {
                    val binding = (fragment.binding as MainCarouselFragmentBinding)
                        .yearlyWrapUpBinding
                    val rootLayout = binding.root
                    val emittedBooksToDisplay = emittedData.books
                    // The card is only shown here and never hidden, so a disabled emission, or one
                    // that arrives while a popup is showing, leaves its visibility as it was.
                    if (emittedData.enabled && !isPopupShowing) {
                        rootLayout.show()
                        binding.checkYearlyWrapUpTv.text = rootLayout.context.getString(
                                R.string.check_your_wrap_up, emittedData.year)
                        // The click listeners are set again on each emission and replace the
                        // previous ones.
                        rootLayout.setOnClickListener { launchYearlyWrapUpFlow() }
                        binding.closeImg.setOnClickListener {
                            disableYearlyWrapUpAndReveladPopup()
                        }
                        // Up to three covers are loaded from the start of the list, so two books
                        // fill the first and second covers and leave the third as it was.
                        if (emittedBooksToDisplay.isEmpty()) binding.emptyStateImg.show()
                        emittedBooksToDisplay.getOrNull(0)
                            ?.let { binding.firstBookCover.loadBookCover(it) }
                        emittedBooksToDisplay.getOrNull(1)
                            ?.let { binding.secondBookCover.loadBookCover(it) }
                        emittedBooksToDisplay.getOrNull(2)
                            ?.let { binding.thirdBookCover.loadBookCover(it) }
                    }
                }
            }
            4 -> {
                val emittedData = value as ReportWrapUpData
                fragment.mainScreenCommonLogic?.run {
                    val binding = (fragment.binding as MainCarouselFragmentBinding)
                        .reportWrapUpView
                    // The report view is shown with the year as its text, and its click listener
                    // launches the report flow with the data from this emission.
                    if (emittedData.show) {
                        binding.text = "${emittedData.year}"
                        binding.show()
                        binding.setOnClickListener {
                            launchReportFlow(emittedData)
                        }
                    }
                }
            }
            5 -> {
                val emittedPair = value as Pair<Int, Int>
                fragment.handleBookUserEvent(emittedPair)
            }
            6 -> {
                // Reading events go to the same fragment handler as the user events in branch 5,
                // as an Int pair.
                val emittedData = value as Pair<Int, Int>
                fragment.handleBookUserEvent(emittedData)
            }
            else -> {
                // Any previous eventJob is cancelled before the new one is launched, so at most
                // one such job is active. Because it runs in viewModelScope, it is tied to the
                // view model, not to the fragment's view.
                fragment.bookListViewModel.run {
                    eventJob?.cancel()
                    eventJob = viewModelScope.launch {
                        app.bookdetails2.RefreshBookAfterDelay()
                    }
                }
            }
        }
    }
}
