/*
 * Fills a report dialog's views from values pushed to it, choosing the work by a fixed mode.
 * ReportDialogUpdater is a one-argument function object, so one instance can serve as a callback.
 * Mode 0 sets the report title from a ReportType. Mode 1 writes the stats and progress bars into
 * the fragment's binding and into its top and bottom sub-layouts, then hides the loading view. Any
 * other mode passes a File on to the fragment's callback. Modes 0 and 1 both use
 * fragment.binding!!, so they throw if the binding is null when called.
 */
package app.report.binding

import com.nex3z.flowlayout.FlowLayout
import com.twodoor.draletra.R
import com.velrefen.draletra.fillBookCovers
import com.velrefen.draletra.formatDuration
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.databinding.FragmentReportBinding
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsModel
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsProgressModel
import com.velrefen.draletra.ui.assistant.report.model.ReportType
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The mode is fixed at construction, and it decides what type invoke casts its argument to.
 */
class ReportDialogUpdater(
  private val fragment: ReportDialogFragment,
  private val mode: Int,
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (mode) {
      0 -> {
        // A null ReportType reaches the null branch and throws NoWhenBranchMatchedException
        // instead of leaving the title unset.
        val headerText = when (p1 as ReportType?) {
          ReportType.WEEKLY -> R.string.weekly_report
          ReportType.MONTHLY -> R.string.monthly_report
          ReportType.YEARLY -> R.string.yearly_report
          ReportType.READING -> R.string.reading_report
          null -> throw NoWhenBranchMatchedException()
        }
        (fragment.binding!! as FragmentReportBinding).reportTitle.text = fragment.getString(headerText)

        (fragment.binding!! as FragmentReportBinding).reportTop.reportTitle.text = fragment.getString(headerText)
      }

      1 -> {
        val viewModelLazy = fragment.viewModelLazy
        // p1 must be a Pair of ReportStatsModel and ReportStatsProgressModel. Another type fails
        // the cast and throws.
        val (report, progressModel) = p1 as Pair<ReportStatsModel, ReportStatsProgressModel>

        val binding = fragment.binding!! as FragmentReportBinding
        val bottom = binding.reportBottom
        val top = binding.reportTop
        val header = top.reportDate
        // A ReportWrapUpData argument under "WRAP_UP_DATA" supplies both title and subtitle.
        // Without it, only the date is set from the report, and the titles keep what mode 0 wrote.
        fragment.arguments?.getParcelable<ReportWrapUpData>("WRAP_UP_DATA")?.let {
          val subtitle = it.subtitle
          val title = it.title
          binding.reportTitle.text = title
          binding.reportDate.text = subtitle

          top.reportTitle.text = title
          header.text = subtitle
        } ?: run {
          binding.reportDate.text = report.formattedReportDate

          header.text = report.formattedReportDate
        }

        // report.readTime is taken as minutes and turned into milliseconds before formatting, so
        // 90 becomes 5,400,000.
        val readTime = TimeUnit.MINUTES.toMillis(report.readTime.toLong()).formatDuration()
        binding.readTimeText.text = readTime
        top.readTimeText.text = readTime

        // Most stats are written twice, to the main binding and to the top or bottom sub-layout,
        // so both copies show the same values.
        ReportDialogFragment.bindProgress(progressModel.readTimeProgress, binding.readTimeBar)
        ReportDialogFragment.bindProgress(progressModel.readTimeProgress, top.readTimeBar)
        binding.pagesReadText.text = report.pagesRead.toString()
        top.pagesReadText.text = report.pagesRead.toString()
        ReportDialogFragment.bindProgress(progressModel.pagesReadProgress, binding.pagesReadBar)
        ReportDialogFragment.bindProgress(progressModel.pagesReadProgress, top.pagesReadBar)

        binding.readingSpeedText.text = report.readingSpeed.toString()
        top.readingSpeedText.text = report.readingSpeed.toString()

        ReportDialogFragment.bindProgress(
          progressModel.readingSpeedProgress, binding.readingSpeedBar
        )

        ReportDialogFragment.bindProgress(progressModel.readingSpeedProgress, top.readingSpeedBar)

        binding.mostPagesReadDayText.text = report.mostPagesReadDay.toString()
        top.mostPagesReadDayText.text = report.mostPagesReadDay.toString()

        ReportDialogFragment.bindProgress(
          progressModel.mostPagesReadDay, binding.mostPagesReadDayBar
        )

        ReportDialogFragment.bindProgress(progressModel.mostPagesReadDay, top.mostPagesReadDayBar)

        binding.mostMinutesReadDayText.text = report.mostMinutesReadDay.toString()
        top.mostMinutesReadDayText.text = report.mostMinutesReadDay.toString()

        ReportDialogFragment.bindProgress(
          progressModel.mostMinutesReadDay, binding.mostMinutesReadDayBar
        )

        ReportDialogFragment.bindProgress(progressModel.mostMinutesReadDay, top.mostMinutesReadDayBar)
        // From here on, the second copy goes to the bottom sub-layout instead of the top one.
        binding.averagePagesDayText.text = report.averagePagesDay.toString()
        bottom.averagePagesDayText.text = report.averagePagesDay.toString()

        ReportDialogFragment.bindProgress(
          progressModel.averagePagesReadProgress, binding.averagePagesDayBar
        )

        ReportDialogFragment.bindProgress(progressModel.averagePagesReadProgress, bottom.averagePagesDayBar)

        // The shown count is the size of finishedBooks, and the same list fills both cover grids
        // below.
        binding.finishedBooksText.text = report.finishedBooks.size.toString()
        bottom.finishedBooksText.text = report.finishedBooks.size.toString()

        ReportDialogFragment.bindProgress(
          progressModel.totalBooksFinishedProgress, binding.finishedBooksBar
        )

        ReportDialogFragment.bindProgress(progressModel.totalBooksFinishedProgress, bottom.finishedBooksBar)

        // The small grid uses automatic spacing, and its last row uses SPACING_ALIGN.
        binding.finishedBooksSmall.flowLayout.setChildSpacing(FlowLayout.SPACING_AUTO)

        binding.finishedBooksSmall.flowLayout.setChildSpacingForLastRow(FlowLayout.SPACING_ALIGN)
        fillBookCovers(
          binding.finishedBooksSmall.flowLayout, R.dimen.size90 to R.dimen.size125, report.finishedBooks,
          fragment.layoutInflater
        )

        // The large grid uses a fixed spacing from R.dimen.size12 and larger cover dimensions.
        binding.finishedBooksLarge.flowLayout.setChildSpacing(
          fragment.resources.getDimensionPixelSize(R.dimen.size12)
        )
        binding.finishedBooksLarge.flowLayout.setChildSpacingForLastRow(FlowLayout.SPACING_ALIGN)

        fillBookCovers(
          binding.finishedBooksLarge.flowLayout, R.dimen.size110 to R.dimen.size160, report.finishedBooks,
          fragment.layoutInflater
        )

        // The string is formatted with the actual and the maximum reading days.
        val readingDays = fragment.requireContext().getString(
          R.string.formatted_reading_days, report.actualReadingDays, report.maxReadingDays
        )
        binding.readingDaysText.text = readingDays
        bottom.readingDaysText.text = readingDays

        ReportDialogFragment.bindProgress(progressModel.readingDays, binding.readingDaysBar)
        ReportDialogFragment.bindProgress(progressModel.readingDays, bottom.readingDaysBar)

        // The best-pace block is filled only when there is a fastest book. Otherwise those views
        // are left as they are.
        report.fastestReadingBook?.let {
          // initialises the lazy view model
          viewModelLazy.value
          // This takes the highest averageReadPerHour among the book's sessions, truncated to Int,
          // so 42.9 gives 42. It is null when sessionList is empty.
          val bestReadingTime =
            it.sessionList.maxOfOrNull { session -> session.averageReadPerHour }?.toInt()

          bottom.bestPaceText.text = String.format(fragment.getString(R.string.best_pace), bestReadingTime)
          binding.bestPaceText.text = String.format(fragment.getString(R.string.best_pace), bestReadingTime)
          bottom.bestBookName.text = it.name
          binding.bestBookName.text = it.name
          bottom.bestBookAuthor.text = it.author
          binding.bestBookAuthor.text = it.author
          bottom.bestBookCover.loadBookCover(it)
          binding.bestBookCover.loadBookCover(it)
        }

        report.slowestReadingBook?.let {
          // initialises the lazy view model
          viewModelLazy.value
          // This mirrors the best pace, using the lowest session rate for the slowest book.
          val worstReadingTime =
            it.sessionList.minOfOrNull { session -> session.averageReadPerHour }?.toInt()

          bottom.worstPaceText.text = String.format(fragment.getString(R.string.worst_pace), worstReadingTime)
          binding.worstPaceText.text = String.format(fragment.getString(R.string.worst_pace), worstReadingTime)
          bottom.worstBookName.text = it.name
          binding.worstBookName.text = it.name
          bottom.worstBookAuthor.text = it.author
          binding.worstBookAuthor.text = it.author
          bottom.worstBookCover.loadBookCover(it)
          binding.worstBookCover.loadBookCover(it)
        }

        // The loading view is hidden only after every field above has been filled.
        binding.loadingView.hide()
      }

      else -> {
        (p1 as File?)?.let(fragment.callback ?: return)
      }
    }

  }
}
