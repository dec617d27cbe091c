/*
 * Turns the store_fragment layout into a StoreFragmentBinding by inflating it once and then
 * looking up each required child by ID under the inflated root. Lookups run in a fixed sequence,
 * and the first missing ID stops the whole call with a NullPointerException naming that resource.
 * Several children are included sub-layouts: these are wrapped in their own binding types, while
 * the redeem section's children are searched for inside that sub-layout. No state is kept between
 * calls, so every invocation produces a fresh view tree and a fresh binding.
 */
package app.draletra.lambdas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.RedeemCodeViewBinding
import com.velrefen.draletra.databinding.StoreDiamondsPackageLayoutBinding
import com.velrefen.draletra.databinding.StoreDiamondsRectangleItemBinding
import com.velrefen.draletra.databinding.StoreFragmentBinding
import com.velrefen.draletra.databinding.StoreGetAheadRectangleItemBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/**
 * A singleton implementing Function3, so it can be passed wherever a (LayoutInflater, ViewGroup?,
 * Boolean) -> StoreFragmentBinding function value is expected, with the same argument shape as a
 * generated inflate method.
 */
object StoreFragmentInflater : Function3<LayoutInflater, ViewGroup?, Boolean, StoreFragmentBinding> {
  /**
   * Returns a binding whose root is a new view; when attachToParent is true that root has already
   * been added to parent as its last child, otherwise the caller must add it.
   */
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): StoreFragmentBinding {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent's type while still returning the layout's own root rather than the parent; with a
    // null parent, the root's layout_ attributes have nothing to be resolved against.
    val root = inflater.inflate(R.layout.store_fragment, parent, false)
    // Attachment is done by hand after inflation so that the returned view is always the layout
    // root, whichever flag was given.
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, so callers that ask for
      // attachment must supply a parent.
      parent!!.addView(root)
    }
    // findChildViewById searches the views below root, and the nullable cast lets a missing view
    // reach the null check; a view of the wrong class instead throws ClassCastException at the
    // cast.
    val addDiamondsImg = ViewBindings.findChildViewById(root, R.id.add_diamonds_img) as AppCompatImageView?
    if (addDiamondsImg == null) {
      // getResourceName yields the full package:type/entry name, so the message identifies exactly
      // which ID the inflated layout lacks.
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.add_diamonds_img)}"
      )
    }
    val appBarDivider = ViewBindings.findChildViewById(root, R.id.app_bar_divider) as AppCompatImageView?
    if (appBarDivider == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.app_bar_divider)}"
      )
    }
    val availableDiamondsTv = ViewBindings.findChildViewById(root, R.id.available_diamonds_tv) as TextView?
    if (availableDiamondsTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.available_diamonds_tv)}"
      )
    }
    // Included layouts are fetched as plain View first, because the concrete class is only known
    // to their own binding.
    val bagDiamondsPackageView = ViewBindings.findChildViewById(root, R.id.bag_diamonds_package) as View?
    if (bagDiamondsPackageView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.bag_diamonds_package)}"
      )
    }
    // The bag, chest and small package entries are three separate includes of one layout, each
    // with its own ID, so each gets a separate StoreDiamondsPackageLayoutBinding over its own
    // subtree.
    val bagDiamondsPackage =
        StoreDiamondsPackageLayoutBinding.bind(bagDiamondsPackageView)
    val draletraBoxPro = ViewBindings.findChildViewById(root, R.id.draletra_box_pro) as AppCompatImageView?
    if (draletraBoxPro == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.draletra_box_pro)}"
      )
    }
    val draletraLogoPro = ViewBindings.findChildViewById(root, R.id.draletra_logo_pro) as AppCompatImageView?
    if (draletraLogoPro == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.draletra_logo_pro)}"
      )
    }
    val elraViaIconImg = ViewBindings.findChildViewById(root, R.id.draletra_pro_icon_img) as AppCompatImageView?
    if (elraViaIconImg == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.draletra_pro_icon_img)}"
      )
    }
    val cardSubTv = ViewBindings.findChildViewById(root, R.id.card_sub_tv) as TextView?
    if (cardSubTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.card_sub_tv)}"
      )
    }
    val chatAiBtn = ViewBindings.findChildViewById(root, R.id.chat_ai_btn) as TextView?
    if (chatAiBtn == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.chat_ai_btn)}"
      )
    }
    val chatAiContainer = ViewBindings.findChildViewById(root, R.id.chat_ai_container) as LinearLayout?
    if (chatAiContainer == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.chat_ai_container)}"
      )
    }
    val chatAiDisclaimerTv = ViewBindings.findChildViewById(root, R.id.chat_ai_disclaimer_tv) as TextView?
    if (chatAiDisclaimerTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.chat_ai_disclaimer_tv)}"
      )
    }
    val chatBlooHeaderTv = ViewBindings.findChildViewById(root, R.id.chat_bloo_header_tv) as TextView?
    if (chatBlooHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.chat_bloo_header_tv)}"
      )
    }
    val chestDiamondsPackageView = ViewBindings.findChildViewById(root, R.id.chest_diamonds_package) as View?
    if (chestDiamondsPackageView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.chest_diamonds_package)}"
      )
    }
    val chestDiamondsPackage =
        StoreDiamondsPackageLayoutBinding.bind(chestDiamondsPackageView)
    // Cast to RecyclerView so callers can attach an adapter and layout manager directly to the
    // costumes grid.
    val costumesGridView = ViewBindings.findChildViewById(root, R.id.costumes_grid_view) as RecyclerView?
    if (costumesGridView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.costumes_grid_view)}"
      )
    }
    val costumesHeaderTv = ViewBindings.findChildViewById(root, R.id.costumes_header_tv) as TextView?
    if (costumesHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.costumes_header_tv)}"
      )
    }
    val descriptionTv = ViewBindings.findChildViewById(root, R.id.description_tv) as TextView?
    if (descriptionTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.description_tv)}"
      )
    }
    val diamondImg = ViewBindings.findChildViewById(root, R.id.diamond_img) as AppCompatImageView?
    if (diamondImg == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.diamond_img)}"
      )
    }
    val diamondsHeaderTv = ViewBindings.findChildViewById(root, R.id.diamonds_header_tv) as TextView?
    if (diamondsHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.diamonds_header_tv)}"
      )
    }
    val diamondsRateAppView = ViewBindings.findChildViewById(root, R.id.diamonds_rate_app) as View?
    if (diamondsRateAppView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.diamonds_rate_app)}"
      )
    }
    // The rate-app and video-ad entries share the StoreDiamondsRectangleItemBinding type and
    // differ only in which included subtree they wrap.
    val diamondsRateApp =
        StoreDiamondsRectangleItemBinding.bind(diamondsRateAppView)
    val diamondsVideoAdView = ViewBindings.findChildViewById(root, R.id.diamonds_video_ad) as View?
    if (diamondsVideoAdView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.diamonds_video_ad)}"
      )
    }
    val diamondsVideoAd =
        StoreDiamondsRectangleItemBinding.bind(diamondsVideoAdView)
    val extraBookView = ViewBindings.findChildViewById(root, R.id.extra_book) as View?
    if (extraBookView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.extra_book)}"
      )
    }
    // The extra_book, five_extra_days, freeze_today and repair_streak includes all use
    // StoreGetAheadRectangleItemBinding, one instance each.
    val extraBook =
        StoreGetAheadRectangleItemBinding.bind(extraBookView)
    val fiveExtraDaysView = ViewBindings.findChildViewById(root, R.id.five_extra_days) as View?
    if (fiveExtraDaysView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.five_extra_days)}"
      )
    }
    val fiveExtraDays =
        StoreGetAheadRectangleItemBinding.bind(fiveExtraDaysView)
    val freezeTodayView = ViewBindings.findChildViewById(root, R.id.freeze_today) as View?
    if (freezeTodayView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.freeze_today)}"
      )
    }
    val freezeToday =
        StoreGetAheadRectangleItemBinding.bind(freezeTodayView)
    val getAheadHeaderTv = ViewBindings.findChildViewById(root, R.id.get_ahead_header_tv) as TextView?
    if (getAheadHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.get_ahead_header_tv)}"
      )
    }
    val getProTv = ViewBindings.findChildViewById(root, R.id.get_pro_tv) as TextView?
    if (getProTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.get_pro_tv)}"
      )
    }
    val purchaseHeaderTv = ViewBindings.findChildViewById(root, R.id.purchase_header_tv) as TextView?
    if (purchaseHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.purchase_header_tv)}"
      )
    }
    val redeemHeaderTv = ViewBindings.findChildViewById(root, R.id.redeem_header_tv) as TextView?
    if (redeemHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.redeem_header_tv)}"
      )
    }
    // The redeem section is a sub-layout whose children are not passed to a bind call: they are
    // located below this view rather than below root, so their IDs only have to be unique within
    // it.
    val redeemViewRoot = ViewBindings.findChildViewById(root, R.id.redeem_view) as View?
    if (redeemViewRoot == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.redeem_view)}"
      )
    }
    // The included redeem layout's children are looked up inside it
    val clickableRectangleView =
        ViewBindings.findChildViewById(redeemViewRoot, R.id.clickable_rectangle_view) as View?
    if (clickableRectangleView == null) {
      // The message is taken from the redeem subtree's resources; these are the same resources as
      // root's, since both views come from the same inflation.
      throw NullPointerException(
        "Missing required view with ID: ${redeemViewRoot.getResources().getResourceName(R.id.clickable_rectangle_view)}"
      )
    }
    // Cast to EditText so the binding exposes the code entry field with its text API.
    val codeInput = ViewBindings.findChildViewById(redeemViewRoot, R.id.code_input) as EditText?
    if (codeInput == null) {
      throw NullPointerException(
        "Missing required view with ID: ${redeemViewRoot.getResources().getResourceName(R.id.code_input)}"
      )
    }
    val redeemProgressBar = ViewBindings.findChildViewById(redeemViewRoot, R.id.redeem_progress_bar) as ProgressBar?
    if (redeemProgressBar == null) {
      throw NullPointerException(
        "Missing required view with ID: ${redeemViewRoot.getResources().getResourceName(R.id.redeem_progress_bar)}"
      )
    }
    val storeDiamondsClickableRectangleTv =
        ViewBindings.findChildViewById(redeemViewRoot, R.id.store_diamonds_clickable_rectangle_tv) as TextView?
    if (storeDiamondsClickableRectangleTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${redeemViewRoot.getResources().getResourceName(R.id.store_diamonds_clickable_rectangle_tv)}"
      )
    }
    val storeDiamondsRectangleImg =
        ViewBindings.findChildViewById(redeemViewRoot, R.id.store_diamonds_rectangle_img) as AppCompatImageView?
    if (storeDiamondsRectangleImg == null) {
      throw NullPointerException(
        "Missing required view with ID: ${redeemViewRoot.getResources().getResourceName(R.id.store_diamonds_rectangle_img)}"
      )
    }
    // Built with the constructor rather than bind because the children were already found above;
    // the root cast throws ClassCastException if the redeem layout's top-level view is not a
    // ConstraintLayout.
    val redeemView = RedeemCodeViewBinding(
      redeemViewRoot as ConstraintLayout,
      clickableRectangleView,
      codeInput,
      redeemProgressBar,
      storeDiamondsClickableRectangleTv,
    )
    // The lookups go back to root here, since repair_streak is a sibling of the redeem view rather
    // than one of its children.
    val repairStreakView = ViewBindings.findChildViewById(root, R.id.repair_streak) as View?
    if (repairStreakView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.repair_streak)}"
      )
    }
    val repairStreak =
        StoreGetAheadRectangleItemBinding.bind(repairStreakView)
    val smallDiamondsPackageView = ViewBindings.findChildViewById(root, R.id.small_diamonds_package) as View?
    if (smallDiamondsPackageView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.small_diamonds_package)}"
      )
    }
    val smallDiamondsPackage =
        StoreDiamondsPackageLayoutBinding.bind(smallDiamondsPackageView)
    val storeCardTutorial = ViewBindings.findChildViewById(root, R.id.store_card_tutorial) as CardView?
    if (storeCardTutorial == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_card_tutorial)}"
      )
    }
    val storeDismissTutorialImg =
        ViewBindings.findChildViewById(root, R.id.store_dismiss_tutorial_img) as AppCompatImageView?
    if (storeDismissTutorialImg == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_dismiss_tutorial_img)}"
      )
    }
    val storeHelpInfoTv = ViewBindings.findChildViewById(root, R.id.store_help_info_tv) as TextView?
    if (storeHelpInfoTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_help_info_tv)}"
      )
    }
    // Typed as the Material CircularProgressIndicator, not ProgressBar, so the indicator's own API
    // is reachable through the binding.
    val storeLoadingBar =
        ViewBindings.findChildViewById(root, R.id.store_loading_bar) as CircularProgressIndicator?
    if (storeLoadingBar == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_loading_bar)}"
      )
    }
    val storeNsc = ViewBindings.findChildViewById(root, R.id.store_nsc) as NestedScrollView?
    if (storeNsc == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_nsc)}"
      )
    }
    val storeSubscriptionCard = ViewBindings.findChildViewById(root, R.id.store_subscription_card) as CardView?
    if (storeSubscriptionCard == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_subscription_card)}"
      )
    }
    // The toolbar must be the custom TopBarInsetPaddingLayout class; a plain layout with this ID
    // would fail at the cast.
    val storeToolbar = ViewBindings.findChildViewById(root, R.id.store_toolbar) as TopBarInsetPaddingLayout?
    if (storeToolbar == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_toolbar)}"
      )
    }
    val storeTutorialBodyTv = ViewBindings.findChildViewById(root, R.id.store_tutorial_body_tv) as TextView?
    if (storeTutorialBodyTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_tutorial_body_tv)}"
      )
    }
    val storeTutorialHeaderTv = ViewBindings.findChildViewById(root, R.id.store_tutorial_header_tv) as TextView?
    if (storeTutorialHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_tutorial_header_tv)}"
      )
    }
    val storeTutorialImg = ViewBindings.findChildViewById(root, R.id.store_tutorial_img) as AppCompatImageView?
    if (storeTutorialImg == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.store_tutorial_img)}"
      )
    }
    val themesGridView = ViewBindings.findChildViewById(root, R.id.themes_grid_view) as RecyclerView?
    if (themesGridView == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.themes_grid_view)}"
      )
    }
    val themesHeaderTv = ViewBindings.findChildViewById(root, R.id.themes_header_tv) as TextView?
    if (themesHeaderTv == null) {
      throw NullPointerException(
        "Missing required view with ID: ${root.getResources().getResourceName(R.id.themes_header_tv)}"
      )
    }
    // Arguments are positional and several share a type (TextView, RecyclerView, the package
    // binding), so changing their order would still compile but bind the wrong views; keep the
    // order in line with StoreFragmentBinding's constructor. The root cast requires the layout's
    // top-level view to be a ConstraintLayout.
    return StoreFragmentBinding(
      root as ConstraintLayout,
      addDiamondsImg,
      availableDiamondsTv,
      bagDiamondsPackage,
      chatAiBtn,
      chestDiamondsPackage,
      costumesGridView,
      diamondsRateApp,
      diamondsVideoAd,
      extraBook,
      fiveExtraDays,
      freezeToday,
      getProTv,
      purchaseHeaderTv,
      redeemView,
      repairStreak,
      smallDiamondsPackage,
      storeCardTutorial,
      storeDismissTutorialImg,
      storeLoadingBar,
      storeNsc,
      storeSubscriptionCard,
      themesGridView,
    )
  }
}
