/*
 * Builds a FragmentReportBinding by hand from fragment_report. It inflates the layout, optionally
 * attaches it to the parent, then looks up each expected view by id and passes the needed ones to
 * the binding constructors. Every lookup goes through findViewByIdOrThrow, which searches below a
 * given view and throws through missingId when an id is absent, so a half-filled binding is never
 * returned. The included layouts come first: the two books layouts are bound with their own bind,
 * and the bottom and top layouts are searched and passed to their constructors. Those inner
 * bindings then feed the outer FragmentReportBinding, so each must be built before the final
 * constructor call.
 */
package app.report.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentReportBinding
import com.velrefen.draletra.databinding.LayoutReportBooksBinding
import com.velrefen.draletra.databinding.LayoutReportBottomBinding
import com.velrefen.draletra.databinding.LayoutReportTopBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

/** Inflates fragment_report and binds its views, failing on the first missing required view. */
object FragmentReportBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentReportBinding {
    /**
     * Its signature matches the (LayoutInflater, ViewGroup?, Boolean) function type the object
     * implements, so the object itself can be passed wherever such a factory is expected. It
     * returns a fully populated binding or throws on the first view that cannot be found.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentReportBinding {
        // Passing false makes inflate return the layout's own root rather than parent. A non-null
        // parent still supplies the layout params, and the attaching is done by hand on the next
        // lines.
        val root = inflater.inflate(R.layout.fragment_report, parent, false)
        // When attachToParent is true, parent must be non-null, or the !! throws
        // NullPointerException before any view is looked up.
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Root-level ids here end in 2 while their locals have no suffix. The included bottom and
        // top layouts below use the reverse naming, so pair locals with ids, not with each other's
        // names.
        val authorView = root.findViewByIdOrThrow<TextView>(R.id.authorView2)
        val averageNumberArrow = root.findViewByIdOrThrow<ImageView>(R.id.averageNumberArrow2)
        val averageNumberView = root.findViewByIdOrThrow<TextView>(R.id.averageNumberView2)
        // The result is discarded, so the call only checks that the view exists and fails at
        // inflation time if it is missing. Searching from root also covers the included layouts,
        // so an id that exists only inside one of them still passes.
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.avgNumberPages)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.bestPace)
        val bestPaceCover = root.findViewByIdOrThrow<ImageView>(R.id.bestPaceCover2)
        val bestPageTitle = root.findViewByIdOrThrow<TextView>(R.id.bestPageTitle2)
        val dalmeFenArrow = root.findViewByIdOrThrow<ImageView>(R.id.dalmeFenArrow2)
        val dalmeFenView = root.findViewByIdOrThrow<TextView>(R.id.dalmeFenView2)
        val bookTitleView = root.findViewByIdOrThrow<TextView>(R.id.bookTitleView2)
        root.findViewByIdOrThrow<AppCompatImageView>(R.id.calendar_ic)
        val datesView = root.findViewByIdOrThrow<TextView>(R.id.datesView2)
        val daysArrowIcView = root.findViewByIdOrThrow<ImageView>(R.id.days_arrow_ic)
        root.findViewByIdOrThrow<ImageView>(R.id.headerImage)
        root.findViewByIdOrThrow<ImageView>(R.id.imageView)
        root.findViewByIdOrThrow<ImageView>(R.id.imageView1)
        root.findViewByIdOrThrow<ImageView>(R.id.imageView1r)
        root.findViewByIdOrThrow<ImageView>(R.id.imageView2)
        root.findViewByIdOrThrow<ImageView>(R.id.imageView3)
        root.findViewByIdOrThrow<ImageView>(R.id.imageView3r)
        root.findViewByIdOrThrow<ImageView>(R.id.imageViewBook)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView1)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView1r)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView2)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView3)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView3r)
        root.findViewByIdOrThrow<TextView>(R.id.itemTitleView5)
        // The include's root is fetched as a plain View and handed to the generated bind. The same
        // LayoutReportBooksBinding class serves both layout_report_books and layout_report_books2,
        // giving two independent bindings.
        val layoutReportBooks = root.findViewByIdOrThrow<View>(R.id.layout_report_books)
        val bindLayoutReportBooks = LayoutReportBooksBinding.bind(layoutReportBooks)
        val layoutReportBooks2 = root.findViewByIdOrThrow<View>(R.id.layout_report_books2)
        val bindLayoutReportBooks2 = LayoutReportBooksBinding.bind(layoutReportBooks2)
        // The include's root is kept so the following lookups can be scoped to it.
        val layoutReportBottom = root.findViewByIdOrThrow<View>(R.id.layout_report_bottom)
        // Searching from layoutReportBottom limits the lookup to that subtree. These un-suffixed
        // ids therefore resolve to the bottom layout's own views, even when the same id also
        // appears elsewhere under root.
        val authorView2 = layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.authorView)
        val averageNumberArrow2 =
            layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.averageNumberArrow)
        val averageNumberView2 =
            layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.averageNumberView)
        // These discarded lookups only assert that the bottom layout contains the container views.
        layoutReportBottom.findViewByIdOrThrow<ConstraintLayout>(R.id.avgNumberPages)
        layoutReportBottom.findViewByIdOrThrow<ConstraintLayout>(R.id.bestPace)
        val bestPaceCover2 = layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.bestPaceCover)
        val bestPageTitle2 = layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.bestPageTitle)
        val dalmeFenArrow2 =
            layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.dalmeFenArrow)
        val dalmeFenView2 =
            layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.dalmeFenView)
        val bookTitleView2 = layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.bookTitleView)
        layoutReportBottom.findViewByIdOrThrow<AppCompatImageView>(R.id.calendar_ic)
        val daysArrowView = layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.days_arrow)
        layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.imageView1)
        layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.imageView3)
        layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.itemTitleView1)
        layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.itemTitleView3)
        layoutReportBottom.findViewByIdOrThrow<ConstraintLayout>(R.id.quotesAdded)
        val readingDaysTV = layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.reading_days_tv)
        layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.titleViewQuote)
        layoutReportBottom.findViewByIdOrThrow<ConstraintLayout>(R.id.totalBooksFinished)
        val worstAuthorView2 =
            layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.worstAuthorView)
        val worstBookCover2 =
            layoutReportBottom.findViewByIdOrThrow<ImageView>(R.id.worstBookCover)
        val worstBookTitleView2 =
            layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.worstBookTitleView)
        layoutReportBottom.findViewByIdOrThrow<ConstraintLayout>(R.id.worstPace)
        val worstPageTitle2 =
            layoutReportBottom.findViewByIdOrThrow<TextView>(R.id.worstPageTitle)
        // layoutReportBottom must be a ConstraintLayout, or the cast throws ClassCastException.
        // The other arguments are positional, so swapping two views of the same type would still
        // compile but would bind the wrong views.
        val bindLayoutReportBottom = LayoutReportBottomBinding(
            layoutReportBottom as ConstraintLayout,
            authorView2,
            averageNumberArrow2,
            averageNumberView2,
            bestPaceCover2,
            bestPageTitle2,
            dalmeFenArrow2,
            dalmeFenView2,
            bookTitleView2,
            daysArrowView,
            readingDaysTV,
            worstAuthorView2,
            worstBookCover2,
            worstBookTitleView2,
            worstPageTitle2,
        )
        // The same scoped pattern as the bottom layout: the ids are searched only inside
        // layout_report_top, and the kept views are then passed to LayoutReportTopBinding in
        // constructor order.
        val layoutReportTop = root.findViewByIdOrThrow<View>(R.id.layout_report_top)
        // The container and decoration lookups below only verify presence inside the top layout;
        // their results are not stored in the binding.
        layoutReportTop.findViewByIdOrThrow<LinearLayout>(R.id.buttons_container)
        val datesView2 = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.datesView)
        layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.imageView)
        layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.imageView1)
        layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.imageView2)
        layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.imageView3)
        layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.imageViewBook)
        layoutReportTop.findViewByIdOrThrow<TextView>(R.id.itemTitleView)
        layoutReportTop.findViewByIdOrThrow<TextView>(R.id.itemTitleView1)
        layoutReportTop.findViewByIdOrThrow<TextView>(R.id.itemTitleView2)
        layoutReportTop.findViewByIdOrThrow<TextView>(R.id.itemTitleView3)
        layoutReportTop.findViewByIdOrThrow<TextView>(R.id.itemTitleView5)
        layoutReportTop.findViewByIdOrThrow<ConstraintLayout>(R.id.mostMinutes)
        val mostMinuteArrow = layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.mostMinutesArrow)
        val mostMinuteView = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.mostMinutesView)
        layoutReportTop.findViewByIdOrThrow<ConstraintLayout>(R.id.mostPages)
        val mostPagesArrow = layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.mostPagesReadArrow)
        val mostPagesReadView = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.mostPagesReadView)
        layoutReportTop.findViewByIdOrThrow<ConstraintLayout>(R.id.pagesRead)
        val pageReadArrow = layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.pagesReadArrow)
        val pagesReadView = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.pagesReadView)
        layoutReportTop.findViewByIdOrThrow<ConstraintLayout>(R.id.readSpeedPages)
        val readTimeArrow = layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.readTimeArrow)
        val readTimeView = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.readTimeView)
        val readingSpeedArrow =
            layoutReportTop.findViewByIdOrThrow<ImageView>(R.id.readingSpeedArrow)
        val readingSpeedView =
            layoutReportTop.findViewByIdOrThrow<TextView>(R.id.readingSpeedView)
        val sendReport = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.send_report)
        val shareBtn = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.shareBtn)
        val shareStory = layoutReportTop.findViewByIdOrThrow<TextView>(R.id.share_story)
        layoutReportTop.findViewByIdOrThrow<ConstraintLayout>(R.id.totalReadTime)
        val weeeklyTitleView2 =
            layoutReportTop.findViewByIdOrThrow<HeaderInsetsPaddingTextView>(R.id.weeeklyTitleView2)
        // The cast requires layout_report_top's root to be a ConstraintLayout. weeeklyTitleView2
        // must be the custom HeaderInsetsPaddingTextView type to match this argument.
        val bindLayoutReportTop = LayoutReportTopBinding(
            layoutReportTop as ConstraintLayout,
            datesView2,
            mostMinuteArrow,
            mostMinuteView,
            mostPagesArrow,
            mostPagesReadView,
            pageReadArrow,
            pagesReadView,
            readTimeArrow,
            readTimeView,
            readingSpeedArrow,
            readingSpeedView,
            sendReport,
            shareBtn,
            shareStory,
            weeeklyTitleView2
        )
        // Root-level lookups resume here. Because they search the whole tree, they can also match
        // views that sit inside the included layouts.
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.leftRegion2)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.left_region_3)
        // loadingGroup is a ConstraintLayout Group, which applies its visibility to every view it
        // references. It is bound together with loadingOverlay.
        val loadingGroup = root.findViewByIdOrThrow<Group>(R.id.loading_group)
        val loadingOverlay = root.findViewByIdOrThrow<View>(R.id.loading_overlay)
        root.findViewByIdOrThrow<ImageView>(R.id.logoView)
        // mostMinutes is also looked up inside layoutReportTop. From root, findChildViewById walks
        // root's children in order and descends into each one, returning the first match. Which
        // copy satisfies this check therefore depends on where the ids sit in the layout order.
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.mostMinutes)
        val mostMinutesArrow2 = root.findViewByIdOrThrow<ImageView>(R.id.mostMinutesArrow2)
        val mostMinutesView2 = root.findViewByIdOrThrow<TextView>(R.id.mostMinutesView2)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.mostPages)
        val mostPagesReadArrow2 = root.findViewByIdOrThrow<ImageView>(R.id.mostpagesReadArrow2)
        val mostPagesReadView2 = root.findViewByIdOrThrow<TextView>(R.id.mostpagesReadView2)
        root.findViewByIdOrThrow<LinearLayout>(R.id.normalView)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.pagesRead)
        val pagesReadArrow2 = root.findViewByIdOrThrow<ImageView>(R.id.pagesReadArrow2)
        val pagesReadView2 = root.findViewByIdOrThrow<TextView>(R.id.pagesReadView2)
        root.findViewByIdOrThrow<CircularProgressIndicator>(R.id.progress_bar)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.readSpeedPages)
        val readTimeArrow2 = root.findViewByIdOrThrow<ImageView>(R.id.readTimeArrow2)
        val readTimeView2 = root.findViewByIdOrThrow<TextView>(R.id.readTimeView2)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.reading_days_container)
        // reading_days_tv is also bound inside layoutReportBottom. From root the first match in
        // child order wins, so readingDaysTV2 can be that same view if no earlier copy exists.
        val readingDaysTV2 = root.findViewByIdOrThrow<TextView>(R.id.reading_days_tv)
        val readingSpeedArrow2 = root.findViewByIdOrThrow<ImageView>(R.id.readingSpeedArrow2)
        val readingSpeedView2 = root.findViewByIdOrThrow<TextView>(R.id.readingSpeedView2)
        // The horizontal and nested scroll views are both kept in the binding, unlike the
        // discarded container checks around them.
        val scrollView = root.findViewByIdOrThrow<HorizontalScrollView>(R.id.scrollView2)
        val shareScrollView = root.findViewByIdOrThrow<NestedScrollView>(R.id.share_scroll_view)
        root.findViewByIdOrThrow<TextView>(R.id.titleViewQuote)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.toCaptureScreen2)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.totalBooksFinished)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.totalReadTime)
        val weeklyTitleView = root.findViewByIdOrThrow<TextView>(R.id.weeeklyTitleView)
        val worstAuthorView = root.findViewByIdOrThrow<TextView>(R.id.worstAuthorView2)
        val worstBookCover = root.findViewByIdOrThrow<ImageView>(R.id.worstBookCover2)
        val worstBookTitle = root.findViewByIdOrThrow<TextView>(R.id.worstBookTitleView2)
        root.findViewByIdOrThrow<ConstraintLayout>(R.id.worstPace)
        val worstPageTitle = root.findViewByIdOrThrow<TextView>(R.id.worstPageTitle2)
        // The root must be a ConstraintLayout for this cast. As with the inner bindings, every
        // argument is positional and must follow the constructor's parameter order exactly.
        return FragmentReportBinding(
            root as ConstraintLayout,
            authorView,
            averageNumberArrow,
            averageNumberView,
            bestPaceCover,
            bestPageTitle,
            dalmeFenArrow,
            dalmeFenView,
            bookTitleView,
            datesView,
            daysArrowIcView,
            bindLayoutReportBooks,
            bindLayoutReportBooks2,
            bindLayoutReportBottom,
            bindLayoutReportTop,
            loadingGroup,
            loadingOverlay,
            mostMinutesArrow2,
            mostMinutesView2,
            mostPagesReadArrow2,
            mostPagesReadView2,
            pagesReadArrow2,
            pagesReadView2,
            readTimeArrow2,
            readTimeView2,
            readingDaysTV2,
            readingSpeedArrow2,
            readingSpeedView2,
            scrollView,
            shareScrollView,
            weeklyTitleView,
            worstAuthorView,
            worstBookCover,
            worstBookTitle,
            worstPageTitle
        )
    }

    /**
     * Declared as returning Nothing so it can stand on the right of the ?: operator.
     * getResourceName turns the numeric id into its full package:type/name form for the message,
     * and it throws Resources.NotFoundException itself if the id is unknown.
     */
    private fun View.missingId(@IdRes id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * findChildViewById searches only the receiver's descendants, not the receiver itself, and
     * returns null when the receiver is not a ViewGroup; any null result ends in missingId. For
     * example, layoutReportBottom.findViewByIdOrThrow(R.id.authorView) yields the first authorView
     * under that layout, or throws with that id's resource name in the message.
     */
    private fun <T : View> View.findViewByIdOrThrow(@IdRes id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: missingId(id)
}
