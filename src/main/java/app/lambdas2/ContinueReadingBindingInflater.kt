/*
 * Builds the view binding for the continue-reading screen: invoke inflates the
 * fragment_continue_reading layout, optionally adds it to the parent, then resolves each required
 * child view by ID beneath the inflated root and hands them to the FragmentContinueReadingBinding
 * constructor. The pro banner's children are resolved beneath the banner view rather than the
 * root, and are wrapped in their own ReadingSessionProBannerViewBinding, which is passed in as one
 * argument. A missing view aborts the whole call with an exception naming the resource, so no
 * binding is returned in that case, although the root may already have been added to the parent by
 * then. The class implements Function3, so the shared INSTANCE can be passed wherever a
 * three-argument inflate function is expected.
 */
package app.lambdas2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.databinding.ReadingSessionProBannerViewBinding
import com.velrefen.draletra.ui.customViews.CropImageView

/**
 * Keeps no state, so one instance can serve every inflation; the three parameters follow the order
 * of LayoutInflater.inflate: inflater, parent and attach flag.
 */
public class ContinueReadingBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, FragmentContinueReadingBinding> {
  public override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup,
    attachToParent: Boolean,
  ): FragmentContinueReadingBinding {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies the layout params the root is measured with.
    val root = inflater.inflate(R.layout.fragment_continue_reading, parent, false)
    // Attaching by hand keeps root pointing at the new layout, which every lookup below and the
    // final ConstraintLayout cast depend on; inflating with true would have returned the parent
    // instead.
    if (attachToParent) {
      parent.addView(root)
    }
    // Every lookup follows the same rule: findChildViewById searches beneath root, and a null
    // result becomes a NullPointerException whose message carries the full resource name in
    // package:id/entry form, so a layout that drops or renames an ID fails here at inflation
    // rather than later at first use.
    val addCharacter: TextView = ViewBindings.findChildViewById(root, R.id.add_character) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.add_character)}")
    val addQuoteBtn: FrameLayout = ViewBindings.findChildViewById(root, R.id.addQuoteBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.addQuoteBtn)}")
    val addThoughtBtn: FrameLayout = ViewBindings.findChildViewById(root, R.id.addThoughtBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.addThoughtBtn)}")
    val addWord: FrameLayout = ViewBindings.findChildViewById(root, R.id.addWord) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.addWord)}")
    val bookAuthorView: TextView = ViewBindings.findChildViewById(root, R.id.bookAuthorView) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bookAuthorView)}")
    val bookTitleView: TextView = ViewBindings.findChildViewById(root, R.id.bookTitleView) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bookTitleView)}")
    val bottomRegion: View = ViewBindings.findChildViewById(root, R.id.bottomRegion) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bottomRegion)}")
    val cdtPlaceholder: TextView = ViewBindings.findChildViewById(root, R.id.cdt_placeholder) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cdt_placeholder)}")
    val cdtView: TextView = ViewBindings.findChildViewById(root, R.id.cdtView) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cdtView)}")
    val characterBtn: ConstraintLayout = ViewBindings.findChildViewById(root, R.id.character_btn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.character_btn)}")
    val controlsDivider: View = ViewBindings.findChildViewById(root, R.id.controls_divider) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.controls_divider)}")
    val countdownBackground: View = ViewBindings.findChildViewById(root,
        R.id.countdown_background) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.countdown_background)}")
    val countdownDivider: View = ViewBindings.findChildViewById(root, R.id.countdown_divider) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.countdown_divider)}")
    val coverView: ImageView = ViewBindings.findChildViewById(root, R.id.coverView) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.coverView)}")
    val guideline: Guideline = ViewBindings.findChildViewById(root, R.id.guideline) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.guideline)}")
    val musicControlsBackground: View = ViewBindings.findChildViewById(root,
        R.id.music_controls_background) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.music_controls_background)}")
    val musicNameView: TextView = ViewBindings.findChildViewById(root, R.id.musicNameView) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.musicNameView)}")
    val nextBtn: ImageView = ViewBindings.findChildViewById(root, R.id.nextBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.nextBtn)}")
    val pageReadingHeader: TextView = ViewBindings.findChildViewById(root, R.id.pageReadingHeader)
        ?: throw
        NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pageReadingHeader)}")
    val pagesReading: TextView = ViewBindings.findChildViewById(root, R.id.pagesReading) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pagesReading)}")
    val pauseBtn: TextView = ViewBindings.findChildViewById(root, R.id.pauseBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pauseBtn)}")
    val playBtn: ImageView = ViewBindings.findChildViewById(root, R.id.playBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.playBtn)}")
    val prevBtn: ImageView = ViewBindings.findChildViewById(root, R.id.prevBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.prevBtn)}")
    // The banner is looked up as a plain View, and its own children are then searched beneath it
    // rather than beneath root, so the IDs below only need to be found inside the banner's
    // subtree.
    val proBanner: View = ViewBindings.findChildViewById(root, R.id.pro_banner) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.pro_banner)}")
    // The error message resolves the ID name through proBanner's resources, which come from the
    // same inflation as root's.
    val bannerTextTv: TextView = ViewBindings.findChildViewById(proBanner, R.id.banner_text_tv) ?:
        throw
        NullPointerException("Missing required view with ID: ${proBanner.resources.getResourceName(R.id.banner_text_tv)}")
    val getProTv: TextView = ViewBindings.findChildViewById(proBanner, R.id.get_pro_tv) ?:
        throw NullPointerException("Missing required view with ID: ${proBanner.resources.getResourceName(R.id.get_pro_tv)}")
    val iconContainerImg: AppCompatImageView = ViewBindings.findChildViewById(proBanner,
        R.id.icon_container_img) ?:
        throw NullPointerException("Missing required view with ID: ${proBanner.resources.getResourceName(R.id.icon_container_img)}")
    val iconImg: AppCompatImageView = ViewBindings.findChildViewById(proBanner, R.id.icon_img) ?:
        throw NullPointerException("Missing required view with ID: ${proBanner.resources.getResourceName(R.id.icon_img)}")
    // The banner root must be a ConstraintLayout or this cast throws ClassCastException; the
    // nested binding is built first because the outer constructor takes it as one of its
    // arguments.
    val proBannerBinding = ReadingSessionProBannerViewBinding(
      proBanner as ConstraintLayout,
      bannerTextTv,
      getProTv,
      iconImg,
    )
    // The layout must declare this ID as a CropImageView; a different view class would pass the
    // lookup but fail the implicit cast on assignment.
    val readingCropImageView: CropImageView = ViewBindings.findChildViewById(root,
        R.id.reading_crop_image_view) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.reading_crop_image_view)}")
    val stopBtn: TextView = ViewBindings.findChildViewById(root, R.id.stopBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.stopBtn)}")
    val stopCdtBtn: ImageView = ViewBindings.findChildViewById(root, R.id.stopCdtBtn) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.stopCdtBtn)}")
    val timerView: TextView = ViewBindings.findChildViewById(root, R.id.timerView) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.timerView)}")
    val topRegion: View = ViewBindings.findChildViewById(root, R.id.topRegion) ?:
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.topRegion)}")
    // Arguments are positional, so their order must match the constructor's parameters exactly; a
    // view added to the layout needs both a lookup above and an argument in the right slot here,
    // and the layout's top-level element must be a ConstraintLayout for the root cast to succeed.
    return FragmentContinueReadingBinding(
      root as ConstraintLayout,
      addCharacter,
      addQuoteBtn,
      addThoughtBtn,
      addWord,
      bookAuthorView,
      bookTitleView,
      bottomRegion,
      cdtView,
      controlsDivider,
      countdownBackground,
      countdownDivider,
      coverView,
      musicControlsBackground,
      musicNameView,
      nextBtn,
      pagesReading,
      pauseBtn,
      playBtn,
      prevBtn,
      proBannerBinding,
      readingCropImageView,
      stopBtn,
      stopCdtBtn,
      timerView,
      topRegion,
    )
  }

  public companion object {
    /**
     * Created once, when the companion is first accessed, and reused for every inflation, which
     * works because invoke keeps nothing between calls.
     */
    public val INSTANCE: ContinueReadingBindingInflater = ContinueReadingBindingInflater()
  }
}
