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
import com.velrefen.draletra.populateFinishedBooks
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
 * reportTop/reportBottom includes and the matching views whose names end in 2.
 */
class ReportDialogFragment : BaseShareViewFragment<FragmentReportBinding>(DialogStyle.FULLSCREEN) {

    private val viewModel: ReportFragmentViewModel by viewModel()
    private var onReportReady: ((File?) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createBindingView(inflater, container, FragmentReportBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        val vb = viewBinding().reportTop
        // create() stores start and end only when both are non-null, so a missing pair reaches
        // loadReport as 0 and 0.
        val start = arguments?.getLong(ARG_START, 0L) ?: 0L
        val end = arguments?.getLong(ARG_END, 0L) ?: 0L
        val fromCalrenix = arguments?.getBoolean(ARG_FROM_CALRENIX) ?: false
        val showMonthly = arguments?.getBoolean(EXTRA_SHOW_MONTHLY) ?: false
        val wrapUp = arguments?.getParcelable<ReportWrapUpData>(EXTRA_WRAP_UP)
        // A calrenix report swaps image sharing for the export button, which hands the JPEG file
        // to onReportReady instead of opening a share sheet.
        if (fromCalrenix) {
            vb.shareImageButton.visibility = View.GONE
            vb.exportButton.visibility = View.VISIBLE
        }
        viewModel.loadReport(start, end, showMonthly, wrapUp)
        vb.shareImageButton.setOnClickListener { shareAsImage() }
        vb.exportButton.setOnClickListener { captureAndDeliver() }
        vb.shareTextButton.setOnClickListener { shareAsText() }
    }

    private fun captureAndDeliver() {
        showShareLoadingState()
        showLoading()
        // The callback runs only for a non-null file. When the fragment was created without
        // onReportReady, the capture still writes the file but nothing receives it.
        captureAfterDelay { file -> file?.let { onReportReady?.invoke(it) } }
    }

    // Gives the report layout time to settle before rendering it into a JPEG file.
    private fun captureAfterDelay(onComplete: (File?) -> Unit) {
        val vb = viewBinding()
        val mainHandler = Handler(Looper.getMainLooper())
        // The activity check runs after the 500 ms delay. If the fragment has been detached by
        // then, no file is written, onComplete is not called and loading is not hidden.
        mainHandler.postDelayed({
            if (activity != null) {
                // Size comes from the scroll view's first child, so the whole scrolled content is
                // rendered, not only the visible part. scrollView2 must have a child here.
                val bitmap = captureViewBitmap(
                    vb.scrollView2,
                    vb.scrollView2.getChildAt(0).height,
                    vb.scrollView2.getChildAt(0).width
                )
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
                val imageFile = createShareFile()
                val fos = FileOutputStream(imageFile)
                // Quality 100 is the JPEG maximum. JPEG stores no alpha channel.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // The stream is closed before the file is passed on, so the receiver sees the
                // complete image.
                fos.close()
                onComplete(imageFile)
                hideLoading()
            }
        }, 500)
    }

    /**
     * Undoes showShareLoadingState: both capture scroll views are hidden again once sharing
     * finishes.
     */
    private fun restoreLayout() {
        hideLoading()
        viewBinding().scrollView2.visibility = View.GONE
        viewBinding().shareScrollView.visibility = View.GONE
    }

    private fun observeViewModel() {
        viewModel.reportTypeData.observe(viewLifecycleOwner) { type ->
            val title = when (type) {
                ReportType.WEEKLY -> R.string.weekly_report_title
                ReportType.MONTHLY -> R.string.monthly_report_title
                ReportType.YEARLY -> R.string.yearly_report_title
                ReportType.CUSTOM -> R.string.custom_report_title
            }
            viewBinding().reportTitle2.text = getString(title)
            viewBinding().reportTop.reportTitle.text = getString(title)
        }
        // Stats arrive as a pair. The loading group is hidden only after every view has been
        // bound.
        viewModel.statsData.observe(viewLifecycleOwner) { (stats, progress) ->
            bindReportStats(stats, progress)
            viewBinding().loadingGroup.hide()
        }
    }

    /**
     * Both grids show the same books. The first uses automatic spacing, the second a fixed
     * landscape spacing. The last row of each aligns with the rows above it.
     */
    private fun bindFlowLayouts(finishedBooks: List<BookModel>) {
        viewBinding().finishedBooksGrid.flowLayout.childSpacing = FlowLayout.SPACING_AUTO
        viewBinding().finishedBooksGrid.flowLayout.setChildSpacingForLastRow(FlowLayout.SPACING_ALIGN)
        populateFinishedBooks(
            flowLayout = viewBinding().finishedBooksGrid.flowLayout,
            itemSize = R.dimen.view_independent_portrait_thin_4to5_width to R.dimen.view_independent_portrait_thin_4to5_height,
            finishedBooks = finishedBooks,
            layoutInflater = layoutInflater,
        )
        viewBinding().finishedBooksGrid2.flowLayout.childSpacing =
            resources.getDimensionPixelSize(R.dimen.report_landscape_spacing)
        viewBinding().finishedBooksGrid2.flowLayout.setChildSpacingForLastRow(FlowLayout.SPACING_ALIGN)
        populateFinishedBooks(
            flowLayout = viewBinding().finishedBooksGrid2.flowLayout,
            itemSize = R.dimen.report_landscape_width to R.dimen.report_landscape_height,
            finishedBooks = finishedBooks,
            layoutInflater = layoutInflater,
        )
    }

    private fun bindReportStats(stats: ReportStatsModel, progress: ReportStatsProgressModel) {
        val vb = viewBinding()
        val wrapUp = arguments?.getParcelable<ReportWrapUpData>(EXTRA_WRAP_UP)
        // With wrap-up data, its title and subtitle are written into both headers. Otherwise only
        // the subtitle is set here, and the title comes from the report type observer.
        if (wrapUp != null) {
            viewBinding().reportTitle2.text = wrapUp.title
            viewBinding().reportSubtitle2.text = wrapUp.subtitle
            vb.reportTop.reportTitle.text = wrapUp.title
            vb.reportTop.reportSubtitle.text = wrapUp.subtitle
        } else {
            vb.reportSubtitle2.text = stats.periodLabel
            vb.reportTop.reportSubtitle.text = stats.periodLabel
        }

        // Minutes are converted to milliseconds for the formatter, e.g. 90 minutes becomes
        // 5,400,000 ms.
        val durationText = TimeUnit.MINUTES.toMillis(stats.totalMinutes).formatDurationHmShort()
        vb.readingTimeValue2.text = durationText
        vb.reportTop.readingTimeValue.text = durationText
        vb.readingTimeProgress2.setProgressIcon(progress.timeProgress)
        vb.reportTop.readingTimeProgress.setProgressIcon(progress.timeProgress)
        vb.sessionsValue2.text = stats.sessionCount.toString()
        vb.reportTop.sessionsValue.text = stats.sessionCount.toString()
        vb.sessionsProgress2.setProgressIcon(progress.sessionProgress)
        vb.reportTop.sessionsProgress.setProgressIcon(progress.sessionProgress)
        vb.booksValue2.text = stats.bookCount.toString()
        vb.reportTop.booksValue.text = stats.bookCount.toString()
        vb.booksProgress2.setProgressIcon(progress.streakProgress)
        vb.reportTop.booksProgress.setProgressIcon(progress.streakProgress)
        vb.streakValue2.text = stats.streakDays.toString()
        vb.reportTop.streakValue.text = stats.streakDays.toString()
        vb.streakProgress2.setProgressIcon(progress.pageProgress)
        vb.reportTop.streakProgress.setProgressIcon(progress.pageProgress)
        vb.pagesValue2.text = stats.pageCount.toString()
        vb.reportTop.pagesValue.text = stats.pageCount.toString()
        vb.pagesProgress2.setProgressIcon(progress.bookProgress)
        vb.reportTop.pagesProgress.setProgressIcon(progress.bookProgress)

        vb.bookGoalValue2.text = stats.bookGoal.toString()
        vb.reportBottom.bookGoalValue.text = stats.bookGoal.toString()
        vb.bookGoalProgress2.setProgressIcon(progress.finishedProgress)
        vb.reportBottom.bookGoalProgress.setProgressIcon(progress.finishedProgress)
        vb.finishedBooksValue2.text = stats.finishedBooks.size.toString()
        vb.reportBottom.finishedBooksValue.text = stats.finishedBooks.size.toString()
        vb.finishedBooksProgress2.setProgressIcon(progress.countProgress)
        vb.reportBottom.finishedBooksProgress.setProgressIcon(progress.countProgress)

        bindFlowLayouts(stats.finishedBooks)

        val readingTimeText = requireContext().getString(
            R.string.report_reading_time_description, stats.finishedCount, stats.daysCount
        )
        vb.readingDaysText2.text = readingTimeText
        vb.reportBottom.readingDaysText.text = readingTimeText
        vb.readingDaysProgress2.setProgressIcon(progress.wordProgress)
        vb.reportBottom.readingDaysProgress.setProgressIcon(progress.wordProgress)

        bindBestBook(stats.bestBook)
        bindWorstBook(stats.worstBook)
    }

    private fun bindWorstBook(book: BookModel?) {
        val vb = viewBinding()
        // A null book leaves these views as the layout defines them.
        if (book != null) {
            val pace = viewModel.worstBookPace(book)
            vb.reportBottom.worstBookPace.text =
                String.format(getString(R.string.report_worst_pace_pages_per_day), pace)
            vb.worstBookPace2.text =
                String.format(getString(R.string.report_worst_pace_pages_per_day), pace)

            vb.reportBottom.worstBookTitle.text = book.name
            vb.worstBookTitle2.text = book.name

            vb.reportBottom.worstBookAuthor.text = book.author
            vb.worstBookAuthor2.text = book.author

            vb.reportBottom.worstBookCover.loadBookCover(book)
            vb.worstBookCover2.loadBookCover(book)
        }
    }

    private fun bindBestBook(book: BookModel?) {
        val vb = viewBinding()
        if (book != null) {
            val pace = viewModel.bestBookPace(book)
            vb.reportBottom.bestPaceValue.text =
                String.format(getString(R.string.report_pace_pages_per_day), pace)
            vb.bestPaceValue2.text =
                String.format(getString(R.string.report_pace_pages_per_day), pace)

            vb.reportBottom.bestPaceTitle.text = book.name
            vb.bestPaceTitle2.text = book.name

            vb.reportBottom.bestPaceAuthor.text = book.author
            vb.bestPaceAuthor2.text = book.author

            vb.reportBottom.bestPaceCover.loadBookCover(book)
            vb.bestPaceCover2.loadBookCover(book)
        }
    }

    /**
     * Declared on a nullable ImageView so a missing view in either layout is skipped instead of
     * throwing. The when covers every ReportProgressType.
     */
    private fun ImageView?.setProgressIcon(progress: ReportProgressType) {
        when (progress) {
            ReportProgressType.UP -> this?.setImageResource(R.drawable.ic_arrow_up)
            ReportProgressType.DOWN -> this?.setImageResource(R.drawable.ic_arrow_down)
            ReportProgressType.NONE -> this?.setImageResource(R.drawable.ic_minus)
        }
    }

    private fun shareAsText() {
        showShareLoadingState()
        ShareHelper().shareText(
            requireActivity(),
            viewBinding().shareScrollView,
            onShareComplete = {
                restoreLayout()
            },
        )
    }

    private fun shareAsImage() {
        showShareLoadingState()
        ShareHelper().shareImage(
            context = requireActivity(),
            view = viewBinding().shareScrollView,
            onShareComplete = {
                restoreLayout()
            },
        )
    }

    /**
     * Both scroll views are made visible before sharing or capture so they are laid out.
     * restoreLayout hides them again.
     */
    private fun showShareLoadingState() {
        viewBinding().scrollView2.visibility = View.VISIBLE
        viewBinding().shareScrollView.visibility = View.VISIBLE
        showLoading()
    }

    companion object {
        private const val ARG_START = "key_start_date"
        private const val ARG_END = "key_end_date"
        private const val ARG_FROM_CALRENIX = "key_from_calrenix"
        private const val EXTRA_WRAP_UP = "WRAP_UP_DATA"
        private const val EXTRA_SHOW_MONTHLY = "show_monthly"

        /**
         * The callback is kept in a field, not in the arguments Bundle. Only the values put into
         * args below are read back from arguments.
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
            args.putParcelable(EXTRA_WRAP_UP, wrapUpData)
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
