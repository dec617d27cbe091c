/*
 * Builds a MainCarouselFragmentBinding by hand from the main_carousel_fragment layout. The layout
 * is inflated detached and optionally added to the parent. Every required view is then fetched by
 * ID, cast to its expected type and, if absent, reported through missingId, which throws. Included
 * layouts are resolved one level down, either field by field or through their own generated bind
 * methods. All results are passed positionally into the binding constructor. Lookups run in source
 * order, so the first missing view aborts the whole call and later IDs are never checked.
 */
package app.collectors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.BookDetailsViewBinding
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.databinding.GetProStarsBinding
import com.velrefen.draletra.databinding.MainCarouselEmptyStateBinding
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.databinding.YearlyWrapUpEntryCellLayoutBinding
import com.velrefen.draletra.helpers.recyclerview.CarouselRecyclerView
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout
import com.willy.ratingbar.ScaleRatingBar

/**
 * Stateless singleton typed as the three-argument inflate function, so it can be passed wherever a
 * binding factory of that shape is expected.
 */
public object MainCarouselFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) ->
        MainCarouselFragmentBinding {
  public override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): MainCarouselFragmentBinding  {
    // Inflating with attachToRoot false keeps root as the layout's own top view rather than the
    // parent, which the later cast to MotionLayout and every lookup against root rely on;
    // attaching is done separately below.
    val root = inflater.inflate(R.layout.main_carousel_fragment, parent, false)
    // When attachToParent is true the parent must be non-null, otherwise the !! throws before any
    // view is looked up.
    if (attachToParent) {
      parent!!.addView(root)
    }
        // A null lookup falls through to missingId, which throws and returns Nothing, so addBtn is
        // typed non-null; a view of the wrong class instead fails the cast with
        // ClassCastException.
        val addBtn = ViewBindings.a(R.id.addBtn, root) as ImageView? ?: root.missingId(R.id.addBtn)
        val blurBackground = ViewBindings.a(R.id.blur_background, root) as AppCompatImageView?
                ?: root.missingId(R.id.blur_background)
        val blurBackground2 = ViewBindings.a(R.id.blur_background2, root) as AppCompatImageView?
                ?: root.missingId(R.id.blur_background2)
        // No cast here, so blurOverlay is kept as a plain View in the binding.
        val blurOverlay = ViewBindings.a(R.id.blur_overlay, root) ?: root.missingId(R.id.blur_overlay)
        val blurOverlayBarrier = ViewBindings.a(R.id.blur_overlay_barrier, root) as Barrier?
                ?: root.missingId(R.id.blur_overlay_barrier)
        val bookDetails = ViewBindings.a(R.id.book_details, root) ?: root.missingId(R.id.book_details)
        // The included book details view gets its own binding, assembled from child views fetched
        // against it, with failures reported through it.missingId.
        val component1 = bookDetails.let {
      val addSession = ViewBindings.a(R.id.addSession, it) as ImageButton? ?:
              it.missingId(R.id.addSession)
      val authorView = ViewBindings.a(R.id.authorView, it) as TextView? ?:
              it.missingId(R.id.authorView)
      val collectionTv = ViewBindings.a(R.id.collection_tv, it) as TextView? ?:
              it.missingId(R.id.collection_tv)
      val finishAudioBook = ViewBindings.a(R.id.finishAudioBook, it) as ImageButton? ?:
              it.missingId(R.id.finishAudioBook)
      val finishedView = ViewBindings.a(R.id.finishedView, it) as TextView? ?:
              it.missingId(R.id.finishedView)
      val genresTv = ViewBindings.a(R.id.genres_tv, it) as TextView? ?: it.missingId(R.id.genres_tv)
      val pagesReadImage = ViewBindings.a(R.id.pagesReadImage, it) as ImageView? ?:
              it.missingId(R.id.pagesReadImage)
      val pagesReadView = ViewBindings.a(R.id.pagesReadView, it) as TextView? ?:
              it.missingId(R.id.pagesReadView)
      val ratingBar = ViewBindings.a(R.id.ratingBar, it) as ScaleRatingBar? ?:
              it.missingId(R.id.ratingBar)
      val readingProgressBar = ViewBindings.a(R.id.readingProgressBar, it) as ProgressBar? ?:
              it.missingId(R.id.readingProgressBar)
      val startReading = ViewBindings.a(R.id.startReading, it) as TextView? ?:
              it.missingId(R.id.startReading)
      val titleView = ViewBindings.a(R.id.titleView, it) as TextView? ?: it.missingId(R.id.titleView)
      // Arguments are positional, so their order must match the BookDetailsViewBinding
      // constructor; the cast throws ClassCastException if the included container is not a
      // ConstraintLayout.
      BookDetailsViewBinding(
        it as ConstraintLayout,
        addSession,
        authorView,
        collectionTv,
        finishAudioBook,
        finishedView,
        genresTv,
        pagesReadView,
        ratingBar,
        readingProgressBar,
        startReading,
        titleView
      )
    }
    val view = ViewBindings.a(R.id.book_details_fragment, root) ?:
            root.missingId(R.id.book_details_fragment)
    // Unlike component1, this included layout is handed to its generated bind method instead of
    // being assembled field by field here.
    val component2 = FragmentBookDetailBinding.bind(view)
    val carousel = ViewBindings.a(R.id.carousel, root) as CarouselRecyclerView? ?:
            root.missingId(R.id.carousel)
    val collectionsView = ViewBindings.a(R.id.collectionsView, root) as ImageView? ?:
            root.missingId(R.id.collectionsView)
    val cover = ViewBindings.a(R.id.cover, root) as RoundedImageView? ?:
            root.missingId(R.id.cover)
    val emptyState = ViewBindings.a(R.id.empty_state, root) ?:
            root.missingId(R.id.empty_state)
    // Same scheme as the book details block: three children, then the container cast to
    // ConstraintLayout as that binding's root.
    val component3 = emptyState.let {
      val emptyStateImg = ViewBindings.a(R.id.empty_state_img, it) as AppCompatImageView? ?:
              it.missingId(R.id.empty_state_img)
      val emptyStateTv = ViewBindings.a(R.id.empty_state_tv, it) as TextView? ?:
              it.missingId(R.id.empty_state_tv)
      val mascotImg = ViewBindings.a(R.id.mascot_img, it) as AppCompatImageView? ?:
              it.missingId(R.id.mascot_img)
      MainCarouselEmptyStateBinding(
        it as ConstraintLayout,
        emptyStateImg,
        emptyStateTv,
        mascotImg
      )
    }
    val emptyStateBackground = ViewBindings.a(R.id.empty_state_background, root) as
            AppCompatImageView? ?: root.missingId(R.id.empty_state_background)
    val filterBtn = ViewBindings.a(R.id.filterBtn, root) as ImageView? ?:
            root.missingId(R.id.filterBtn)
    val getProTv = ViewBindings.a(R.id.get_pro_tv, root) as TextView? ?:
            root.missingId(R.id.get_pro_tv)
    val progressBar = ViewBindings.a(R.id.progress_bar, root) as CircularProgressIndicator? ?:
            root.missingId(R.id.progress_bar)
    val reportTv = ViewBindings.a(R.id.report_tv, root) as TextView? ?:
            root.missingId(R.id.report_tv)
    val reviewImg = ViewBindings.a(R.id.review_img, root) as AppCompatImageView? ?:
            root.missingId(R.id.review_img)
    // The inflated root itself is the MotionLayout scene; the cast throws if the layout's top
    // element is of another type.
    val scene = root as MotionLayout
    val searchIcon = ViewBindings.a(R.id.searchIcon, root) as ImageView? ?:
            root.missingId(R.id.searchIcon)
    val selectedCollectionTv = ViewBindings.a(R.id.selected_collection_tv, root) as TextView? ?:
            root.missingId(R.id.selected_collection_tv)
    val settingsImg = ViewBindings.a(R.id.settings_img, root) as ImageView? ?:
            root.missingId(R.id.settings_img)
    val snowBtn = ViewBindings.a(R.id.snowBtn, root) as ImageView? ?:
            root.missingId(R.id.snowBtn)
    val syncBar = ViewBindings.a(R.id.sync_bar, root) ?:
            root.missingId(R.id.sync_bar)
    // The sync bar's children are only checked for presence, not kept
    syncBar.let {
      val syncBg = ViewBindings.a(R.id.syncBg, it) as FrameLayout? ?:
              it.missingId(R.id.syncBg)
      val syncProgress = ViewBindings.a(R.id.syncProgress, it) as ProgressBar? ?:
              it.missingId(R.id.syncProgress)
      val syncView = ViewBindings.a(R.id.syncView, it) as TextView? ?:
              it.missingId(R.id.syncView)
      it as ConstraintLayout
    }
    // This ID comes from com.parse.R rather than the app's R class, so the lookup depends on that
    // library defining an ID named title.
    val titleImg = ViewBindings.a(com.parse.R.id.title, root) as ImageView? ?:
            root.missingId(com.parse.R.id.title)
    val toolbarContainer = ViewBindings.a(R.id.toolbar_container, root) as
            TopBarInsetPaddingLayout? ?: root.missingId(R.id.toolbar_container)
    val twinklesLayout = ViewBindings.a(R.id.twinkles_layout, root) ?:
            root.missingId(R.id.twinkles_layout)
    // twinkles_layout and yearly_wrap_up_cell are likewise delegated to their generated bind
    // methods.
    val component5 = twinklesLayout.let {
      GetProStarsBinding.bind(it)
    }
    val yearlyWrapUpCell = ViewBindings.a(R.id.yearly_wrap_up_cell, root) ?:
            root.missingId(R.id.yearly_wrap_up_cell)
    val component6 = yearlyWrapUpCell.let {
      YearlyWrapUpEntryCellLayoutBinding.bind(it)
    }
    // The scene is passed twice, once as the binding's root and once as its scene field; all
    // arguments are positional and must follow the constructor's parameter order.
    return MainCarouselFragmentBinding(
      scene,
      addBtn,
      blurBackground,
      blurBackground2,
      blurOverlay,
      component1,
      component2,
      carousel,
      collectionsView,
      cover,
      component3,
      emptyStateBackground,
      filterBtn,
      getProTv,
      progressBar,
      reportTv,
      reviewImg,
      scene,
      searchIcon,
      selectedCollectionTv,
      settingsImg,
      snowBtn,
      titleImg,
      toolbarContainer,
      component5,
      component6
    )
  }

  /**
   * Returns Nothing, so every elvis that calls it yields a non-null view. getResourceName turns
   * the numeric ID into its full resource name for the message, and itself throws
   * Resources.NotFoundException if the ID is unknown.
   */
  private fun View.missingId(id: Int): Nothing {
    val resourceName = resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
