/*
 * Shows a reading report for a date range, a monthly view or a wrap-up, and lets the user share or
 * export it. create() stores the options in the argument Bundle and keeps the export callback on
 * the instance. onViewCreated attaches observers, reads the arguments and asks the view model to
 * load. Each emitted stats/progress pair is then written to two sets of views. Sharing and export
 * first make scrollView2 and shareScrollView visible with a loading state, then render one of
 * them. restoreLayout hides both views again once a share finishes or a capture is written.
 */
package com.velrefen.draletra.ui.assistant.report

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.nex3z.flowlayout.FlowLayout
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.base.fragment.BaseShareViewFragment
import com.velrefen.draletra.databinding.FragmentReportBinding
import com.velrefen.draletra.formatDurationHmShort
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.fillBooksAndCovers
import com.velrefen.draletra.ui.assistant.report.model.ReportProgressType
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsModel
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsProgressModel
import com.velrefen.draletra.ui.assistant.report.model.ReportType
import com.velrefen.draletra.ui.assistant.report.viewmodel.ReportFragmentViewModel
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen dialog that shows a reading report. Every stat is written to two sets of views: the
 * layoutReportTop/layoutReportBottom includes and the matching views whose names end in 2.
 */
class ReportDialogFragment : BaseShareViewFragment<FragmentReportBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Resolved through Koin's viewModel delegate, so the instance is scoped to this fragment.
     */
    private val viewModel: ReportFragmentViewModel by viewModel()
    /**
     * Set only by create() and never put in the Bundle; while it is null, the export path still
     * writes the JPEG but delivers it nowhere.
     */
    private var onReportReady: ((File?) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createBindingView(inflater, container, FragmentReportBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached to viewLifecycleOwner before loadReport runs, so title and stats
        // updates are bound to this view's lifetime.
        observeViewModel()
        val vb = viewBinding.layoutReportTop
        // create() stores start and end only when both are given, so a missing key reads as 0; for
        // example, create(start = 100) with no end yields start = 0 and end = 0 here.
        val start = arguments?.getLong(ARG_START, 0L) ?: 0L
        val end = arguments?.getLong(ARG_END, 0L) ?: 0L
        val fromCalrenix = arguments?.getBoolean(ARG_FROM_CALRENIX) ?: false
        val showMonthly = arguments?.getBoolean(EXTRA_SHOW_MONTHLY) ?: false
        // A wrap-up passed here also changes the title and subtitle later in bindReportStats,
        // which reads it from the arguments again.
        val wrapUp = arguments?.getParcelable<ReportWrapUpData>(EXTRA_WRAP_UP)
        // A calrenix report swaps image sharing for the export button, which hands the JPEG file
        // to onReportReady instead of opening a share sheet.
        if (fromCalrenix) {
            vb.shareBtn.visibility = View.GONE
            vb.sendReport.visibility = View.VISIBLE
        }
        viewModel.loadReport(start, end, showMonthly, wrapUp)
        vb.shareBtn.setOnClickListener { shareAsImage() }
        vb.sendReport.setOnClickListener { captureAndDeliver() }
        vb.shareStory.setOnClickListener { shareAsText() }
    }

    /**
     * Makes the capture views visible and shows loading, then waits for captureAfterDelay; the
     * callback is invoked only with a non-null file.
     */
    private fun captureAndDeliver() {
        showShareLoadingState()
        showLoading()
        captureAfterDelay { file -> file?.let { onReportReady?.invoke(it) } }
    }

    // Gives the report layout time to settle before rendering it into a JPEG file.
    private fun captureAfterDelay(onComplete: (File?) -> Unit) {
        val vb = viewBinding
        val mainHandler = Handler(Looper.getMainLooper())
        // The block runs after 500 ms and only if the fragment still has an activity; otherwise no
        // file is written and the views stay visible.
        mainHandler.postDelayed({
            if (activity != null) {
                // Measures the first child of scrollView2, so the whole scrolled content is
                // rendered rather than just the visible viewport.
                val bitmap = captureViewBitmap(
                    vb.scrollView2,
                    vb.scrollView2.getChildAt(0).height,
                    vb.scrollView2.getChildAt(0).width
                )
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
                val imageFile = createShareFile()
                val fos = FileOutputStream(imageFile)
                // Quality 100 is the highest JPEG setting; the stream is closed before the file is
                // handed on.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
                // onComplete runs before restoreLayout, so the receiver gets the file while the
                // capture views and loading are still shown.
                onComplete(imageFile)
                restoreLayout()
            }
        }, 500)
    }

    /**
     * This is the shared end state of every share and capture path; it undoes what
     * showShareLoadingState turned on.
     */
    private fun restoreLayout() {
        hideLoading()
        viewBinding.scrollView2.visibility = View.GONE
        viewBinding.shareScrollView.visibility = View.GONE
    }

    private fun observeViewModel() {
        // The error LiveData carries a ReportType, and each of the four types maps to its own
        // title string, which is written to both title views.
        viewModel.error.observe(viewLifecycleOwner) { type ->
            val title = when (type) {
                ReportType.WEEKLY -> R.string.weekly_report_title
                ReportType.MONTHLY -> R.string.monthly_report_title
                ReportType.YEARLY -> R.string.yearly_report_title
                ReportType.CUSTOM -> R.string.custom_report_title
            }
            viewBinding.weeeklyTitleView.text = getString(title)
            viewBinding.layoutReportTop.weeeklyTitleView2.text = getString(title)
        }
        // The state is destructured into stats and progress, and the loading group is hidden only
        // after all views are bound.
        viewModel.uiState.observe(viewLifecycleOwner) { (stats, progress) ->
            bindReportStats(stats, progress)
            viewBinding.loadingGroup.hide()
        }
    }

    /**
     * Both flow layouts get the same book list; the first uses automatic spacing with portrait
     * covers, and the second uses a fixed dimension spacing with landscape covers.
     */
    private fun bindFlowLayouts(finishedBooks: List<BookModel>) {
        viewBinding.layoutReportBooks.flowLayout.childSpacing = FlowLayout.SPACING_AUTO
        // SPACING_ALIGN makes a short last row reuse the spacing of the full rows above it instead
        // of spreading out.
        viewBinding.layoutReportBooks.flowLayout.setChildSpacingForLastRow(FlowLayout.SPACING_ALIGN)
        viewBinding.layoutReportBooks.flowLayout.fillBooksAndCovers(
            coverDim = R.dimen.view_independent_portrait_thin_4to5_width to R.dimen.view_independent_portrait_thin_4to5_height,
            finishedBooks = finishedBooks,
            layoutInflater = layoutInflater,
        )
        viewBinding.layoutReportBooks2.flowLayout.childSpacing =
            resources.getDimensionPixelSize(R.dimen.report_landscape_spacing)
        viewBinding.layoutReportBooks2.flowLayout.setChildSpacingForLastRow(FlowLayout.SPACING_ALIGN)
        viewBinding.layoutReportBooks2.flowLayout.fillBooksAndCovers(
            coverDim = R.dimen.report_landscape_width to R.dimen.report_landscape_height,
            finishedBooks = finishedBooks,
            layoutInflater = layoutInflater,
        )
    }

    private fun bindReportStats(stats: ReportStatsModel, progress: ReportStatsProgressModel) {
        val vb = viewBinding
        val wrapUp = arguments?.getParcelable<ReportWrapUpData>(EXTRA_WRAP_UP)
        // A wrap-up replaces both title and subtitle. Without one, only the date line is set and
        // the title keeps whatever the error observer wrote.
        if (wrapUp != null) {
            viewBinding.weeeklyTitleView.text = wrapUp.title
            viewBinding.datesView2.text = wrapUp.subtitle
            vb.layoutReportTop.weeeklyTitleView2.text = wrapUp.title
            vb.layoutReportTop.datesView.text = wrapUp.subtitle
        } else {
            vb.datesView2.text = stats.formattedReportDate
            vb.layoutReportTop.datesView.text = stats.formattedReportDate
        }

        // readTime is in minutes and is turned into milliseconds for the formatter; for example,
        // 95 minutes becomes 5,700,000 ms.
        val durationText = TimeUnit.MINUTES.toMillis(stats.readTime.toLong()).formatDurationHmShort()
        vb.readTimeView2.text = durationText
        vb.layoutReportTop.readTimeView.text = durationText
        // Each stat pairs its value with an arrow chosen from the matching progress field, and
        // both copies get the same icon.
        vb.readTimeArrow2.setProgressIcon(progress.readTimeProgress)
        vb.layoutReportTop.readTimeArrow.setProgressIcon(progress.readTimeProgress)
        vb.pagesReadView2.text = stats.pagesRead.toString()
        vb.layoutReportTop.pagesReadView.text = stats.pagesRead.toString()
        vb.pagesReadArrow2.setProgressIcon(progress.pagesReadProgress)
        vb.layoutReportTop.pagesReadArrow.setProgressIcon(progress.pagesReadProgress)
        vb.readingSpeedView2.text = stats.readingSpeed.toString()
        vb.layoutReportTop.readingSpeedView.text = stats.readingSpeed.toString()
        vb.readingSpeedArrow2.setProgressIcon(progress.readingSpeedProgress)
        vb.layoutReportTop.readingSpeedArrow.setProgressIcon(progress.readingSpeedProgress)
        vb.mostpagesReadView2.text = stats.mostPagesReadDay.toString()
        vb.layoutReportTop.mostPagesReadView.text = stats.mostPagesReadDay.toString()
        vb.mostpagesReadArrow2.setProgressIcon(progress.mostPagesReadDay)
        vb.layoutReportTop.mostPagesReadArrow.setProgressIcon(progress.mostPagesReadDay)
        vb.mostMinutesView2.text = stats.mostMinutesReadDay.toString()
        vb.layoutReportTop.mostMinutesView.text = stats.mostMinutesReadDay.toString()
        vb.mostMinutesArrow2.setProgressIcon(progress.mostMinutesReadDay)
        vb.layoutReportTop.mostMinutesArrow.setProgressIcon(progress.mostMinutesReadDay)

        // The remaining stats go to layoutReportBottom instead of layoutReportTop.
        vb.averageNumberView2.text = stats.averagePagesDay.toString()
        vb.layoutReportBottom.averageNumberView.text = stats.averagePagesDay.toString()
        vb.averageNumberArrow2.setProgressIcon(progress.averagePagesReadProgress)
        vb.layoutReportBottom.averageNumberArrow.setProgressIcon(progress.averagePagesReadProgress)
        // The finished-books count is the list size, the same list that fills the cover grids
        // below.
        vb.dalmeFenView2.text = stats.finishedBooks.size.toString()
        vb.layoutReportBottom.dalmeFenView.text = stats.finishedBooks.size.toString()
        vb.dalmeFenArrow2.setProgressIcon(progress.totalBooksFinishedProgress)
        vb.layoutReportBottom.dalmeFenArrow.setProgressIcon(progress.totalBooksFinishedProgress)

        bindFlowLayouts(stats.finishedBooks)

        // The string takes the actual and maximum reading days as format arguments, for example 4
        // and 7.
        val readingTimeText = requireContext().getString(
            R.string.report_reading_time_description, stats.actualReadingDays, stats.maxReadingDays
        )
        vb.readingDaysTv.text = readingTimeText
        vb.layoutReportBottom.readingDaysTv.text = readingTimeText
        vb.daysArrowIc.setProgressIcon(progress.readingDaysProgress)
        vb.layoutReportBottom.daysArrow.setProgressIcon(progress.readingDaysProgress)

        // Either book may be null; the matching views then keep their layout defaults.
        bindBestBook(stats.fastestReadingBook)
        bindWorstBook(stats.slowestReadingBook)
    }

    private fun bindWorstBook(book: BookModel?) {
        val vb = viewBinding
        if (book != null) {
            // The view model computes the pace, and String.format fills it into the template using
            // the default locale.
            val pace = viewModel.worstBookPace(book)
            vb.layoutReportBottom.worstPageTitle.text =
                String.format(getString(R.string.report_worst_pace_pages_per_day), pace)
            vb.worstPageTitle2.text =
                String.format(getString(R.string.report_worst_pace_pages_per_day), pace)

            vb.layoutReportBottom.worstBookTitleView.text = book.name
            vb.worstBookTitleView2.text = book.name

            vb.layoutReportBottom.worstAuthorView.text = book.author
            vb.worstAuthorView2.text = book.author

            vb.layoutReportBottom.worstBookCover.loadBookCover(book)
            vb.worstBookCover2.loadBookCover(book)
        }
    }

    private fun bindBestBook(book: BookModel?) {
        val vb = viewBinding
        if (book != null) {
            val pace = viewModel.bestBookPace(book)
            vb.layoutReportBottom.bestPageTitle.text =
                String.format(getString(R.string.report_pace_pages_per_day), pace)
            vb.bestPageTitle2.text =
                String.format(getString(R.string.report_pace_pages_per_day), pace)

            vb.layoutReportBottom.bookTitleView.text = book.name
            vb.bookTitleView2.text = book.name

            vb.layoutReportBottom.authorView.text = book.author
            vb.authorView2.text = book.author

            vb.layoutReportBottom.bestPaceCover.loadBookCover(book)
            vb.bestPaceCover2.loadBookCover(book)
        }
    }

    /**
     * Declared on a nullable ImageView, so a null receiver is skipped without error; each of the
     * three progress types maps to one drawable.
     */
    private fun ImageView?.setProgressIcon(progress: ReportProgressType) {
        when (progress) {
            ReportProgressType.UP -> this?.setImageResource(R.drawable.ic_arrow_up)
            ReportProgressType.DOWN -> this?.setImageResource(R.drawable.ic_arrow_down)
            ReportProgressType.NONE -> this?.setImageResource(R.drawable.ic_minus)
        }
    }

    /**
     * Shows the share views first so ShareHelper has a visible shareScrollView to work with, and
     * restores the layout when it reports completion.
     */
    private fun shareAsText() {
        showShareLoadingState()
        ShareHelper().shareText(
            requireActivity(),
            viewBinding.shareScrollView,
            onShareComplete = {
                restoreLayout()
            },
        )
    }

    /**
     * Same flow as shareAsText, but ShareHelper shares the view as an image.
     */
    private fun shareAsImage() {
        showShareLoadingState()
        ShareHelper().shareImage(
            context = requireActivity(),
            view = viewBinding.shareScrollView,
            onShareComplete = {
                restoreLayout()
            },
        )
    }

    /**
     * Both scroll views must be visible before a capture or share, since they are hidden after
     * each one.
     */
    private fun showShareLoadingState() {
        viewBinding.scrollView2.visibility = View.VISIBLE
        viewBinding.shareScrollView.visibility = View.VISIBLE
        showLoading()
    }

    companion object {
        /**
         * These are the Bundle keys written by create() and read back in onViewCreated and
         * bindReportStats.
         */
        private const val ARG_START = "key_start_date"
        private const val ARG_END = "key_end_date"
        private const val ARG_FROM_CALRENIX = "key_from_calrenix"
        private const val EXTRA_WRAP_UP = "WRAP_UP_DATA"
        private const val EXTRA_SHOW_MONTHLY = "show_monthly"

        /**
         * All parameters are optional; onReportReady matters only for the export button, which is
         * shown when fromCalrenix is true.
         */
        fun create(
            start: Long? = null,
            end: Long? = null,
            fromCalrenix: Boolean = false,
            showMonthly: Boolean = false,
            wrapUpData: ReportWrapUpData? = null,
            onReportReady: ((File?) -> Unit)? = null,
        ): ReportDialogFragment {
            val fragment = ReportDialogFragment()
            val args = Bundle()
            args.putBoolean(ARG_FROM_CALRENIX, fromCalrenix)
            args.putBoolean(EXTRA_SHOW_MONTHLY, showMonthly)
            // The wrap-up is stored even when null, so reading it back yields null and the
            // date-based title path is used.
            args.putParcelable(EXTRA_WRAP_UP, wrapUpData)
            // The range is stored only as a pair, so giving just one bound leaves both unset.
            if (start != null && end != null) {
                args.putLong(ARG_START, start)
                args.putLong(ARG_END, end)
            }
            fragment.arguments = args
            fragment.onReportReady = onReportReady
            return fragment
        }
    }
}
