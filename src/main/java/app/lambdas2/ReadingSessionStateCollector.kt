/*
 * Turns each UiState of ReadingSessionDialogViewModel into an action on the
 * ReadingSessionDialogFragment passed in as context. emit checks states that carry no data by
 * equality and states that carry data with is, then shows a dialog through the parent or child
 * fragment manager, dismisses the fragment, writes into its view binding, or forwards the state's
 * data to a method on the fragment. The collector keeps no state of its own; the wasPaused flag it
 * reads and sets lives on the fragment. A state that no branch covers ends in
 * NoWhenBranchMatchedException.
 */
package app.lambdas2

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import android.view.ViewGroup
import com.velrefen.draletra.getGoogleAdsHelper
import com.bumptech.glide.Glide
import com.velrefen.draletra.makeGone
import com.velrefen.draletra.makeVisible
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.ui.customViews.CropImageView
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import com.velrefen.draletra.ui.tutorial.TutorialDialog
import app.pro.CompatUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

public class ReadingSessionStateCollector(
  public val context: ReadingSessionDialogFragment,
) : FlowCollector<UiState> {
  /**
   * Called once per emitted state on the collecting coroutine; each branch finishes its action and
   * returns, and only the LaunchCamera branch launches a further coroutine.
   */
  public override suspend fun emit(`value`: UiState) {
    if (`value` == UiState.ShowTutorial) {
      val tutorialDialog = TutorialDialog()
      val tutorialArgs = Bundle()
      tutorialArgs.putInt("SCREEN_TYPE", 0)
      tutorialDialog.setArguments(tutorialArgs)
      // Shown through the parent fragment manager, so the tutorial sits beside this dialog rather
      // than inside it and is not removed when this fragment is dismissed.
      tutorialDialog.show(context.parentFragmentManager, "TutorialDialog")
    } else if (`value` == UiState.InitialState) {
      // InitialState needs no change to the screen.
      return
    } else if (`value` == UiState.DontSaveSession) {
      context.dismiss()
    } else if (`value` == UiState.EndReadingSession) {
      context.dismiss()
    } else if (`value` == UiState.ShowAdsAndEndReadingSession) {
      // The interstitial is requested before dismissing, while requireActivity can still succeed;
      // once the fragment is detached, requireActivity would throw.
      context.getGoogleAdsHelper().showInterstitialAd(context.requireActivity() as MainActivity)
      context.dismiss()
    } else if (`value` == UiState.ResetCountdownTimer) {
      context.binding?.`let` {
        context.binding.stopCdtBtn.makeGone()
        // Restores the start label, re-enables the view disabled by CountDownTimerSet and hides
        // the stop button shown by UpdateCountdownTimer.
        context.binding.cdtView.text = context.getString(R.string.start)
        context.binding.cdtView.isEnabled = true
      }
    } else if (`value` == UiState.CountDownTimerSet) {
      context.binding?.`let` {
        // While disabled, the countdown view takes no clicks until ResetCountdownTimer enables it
        // again.
        context.binding.cdtView.isEnabled = false
      }
    } else if (`value` is UiState.ShowEndReadingSessionFlow) {
      // The end-of-session flow is shown only once per session
      if (!context.wasPaused) {
        context.wasPaused = true
        // If a dialog with this tag is already attached, only the callback runs, so a repeated
        // state never stacks a second summary dialog.
        if (context.parentFragmentManager.findFragmentByTag("ReadingPriveRixDialog") != null) {
          context.onPriveRixDialogShown()
        } else {
          val doneDialog = ReadingPriveRixDialog()
          val doneDialogArgs = Bundle()
          // The session summary travels as Bundle arguments, which the fragment manager restores
          // if the dialog is recreated.
          doneDialogArgs.putBoolean("IS_BOOK_FINISHED", `value`.isDalmeFen)
          doneDialogArgs.putLong("TIME_READ_ARG", `value`.readingTime)
          doneDialogArgs.putString("PAGES_READ_ARG", `value`.pagesRead)
          doneDialogArgs.putString("DIAMONDS_EARNED_ARG", `value`.diamondsEarned)
          doneDialogArgs.putString("BOOK_ID_ARG", `value`.bookId)
          doneDialogArgs.putBoolean("DID_USER_PLAY_SOUNDS", `value`.didPlaySounds)
          doneDialogArgs.putBoolean("FIRST_SESSION", `value`.isFirstSession)
          doneDialogArgs.putString("SESSION_ID_ARG", `value`.sessionId)
          doneDialogArgs.putLong("SESSION_START_ARG", `value`.sessionStartTime)
          doneDialog.setArguments(doneDialogArgs)
          // This tag is the one looked up above, which is what makes the duplicate check work.
          doneDialog.show(context.parentFragmentManager,
              "ReadingPriveRixDialog")
          // onPriveRixDialogShown runs on both paths, here only after show has been called.
          context.onPriveRixDialogShown()
        }
      }
    } else if (`value` is UiState.Error) {
      // Shows a red error popup over this fragment's view for 5000 milliseconds; requireView
      // throws if the view has already been destroyed.
      CustomMessagePopup(context.requireContext(), context.requireView() as ViewGroup).show(R.drawable.custom_popup_x_ic,
          "", context.getString(R.string.generic_error_message), R.color.true_red, 5000L)
    } else if (`value` is UiState.ShowEndSessionDialog) {
      val book = `value`.bookModel
      context.binding?.let { context.showEndSessionDialog(it, book) }
    } else if (`value` is UiState.UpdateCountdownTimer) {
      context.binding?.`let` {
        // Each tick writes the time text carried by the state and keeps the stop button visible.
        context.binding.cdtView.text = `value`.countdownTime
        context.binding.stopCdtBtn.makeVisible()
      }
    } else if (`value` is UiState.MediaPlayerState) {
      val playerState = `value`.state
      context.binding?.`let` { context.updateMediaPlayerState(it, playerState) }
    } else if (`value` is UiState.ToggleButtonState) {
      context.binding.pauseBtn.text = context.getString(`value`.stringRes)
    } else if (`value` is UiState.ShowProDialog) {
      val origin = ProDialogOrigin.CONTINUE_READING_SCREEN
      // The pro dialog opens only when canShowDialog allows it, and goes to the child fragment
      // manager, so it is removed along with this fragment.
      if (context.canShowDialog()) {
        val proHelper: ProHelper = context.proHelper
        val childFragmentManager: FragmentManager = context.childFragmentManager
        CompatUtils.showProDialog(proHelper, childFragmentManager, 4, origin, null, 24)
      }
    } else if (`value` is UiState.LaunchCamera) {
      val uri = `value`.photoUri
      // launchCamera is a suspend call, so it runs in the fragment's lifecycleScope and is
      // cancelled if that lifecycle is destroyed before it finishes.
      context.lifecycleScope.launch {
        context.launchCamera(uri)
      }
    } else if (`value` is UiState.ShowAddQuoteDialog) {
      context.showAddQuoteDialog(`value`.text)
    } else if (`value` is UiState.SavedSuccessfully) {
      context.onSavedSuccessfully(`value`.stringRes)
    } else if (`value` is UiState.AudioReadingSession) {
      // Audio sessions hide the page counter and normal sessions show it; both then bind the same
      // book model and reading time.
      context.binding.pagesReading.makeGone()
      context.bindViews(`value`.bookModel, `value`.readingTime)
    } else if (`value` is UiState.NormalReadingSession) {
      context.binding.pagesReading.makeVisible()
      context.bindViews(`value`.bookModel, `value`.readingTime)
    } else if (`value` is UiState.StartPhotoCrop) {
      val cropImageView: CropImageView = context.binding.readingCropImageView
      `cropImageView`.makeVisible()
      // quoteDialog may be null, in which case nothing is dismissed before the photo is loaded
      // into the crop view.
      context.quoteDialog?.dismiss()
      `cropImageView`.setImageUri(`value`.photoUri,
          DispatchLambda(1, context, `cropImageView`) as (com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents) -> Unit)
    } else if (`value` is UiState.ProBannerDetailsFetched) {
      // The handler is built from the fetched banner details and applied only while a binding
      // exists.
      val proBannerHandler = ProBannerHandler(context, `value`.bannerDetails, 1)
      context.binding?.`let` { proBannerHandler.invoke(it) }
    } else if (`value` is UiState.UpdateBookCoverImage) {
      // The cover the view model found valid for the session's book.
      val cover = (context.binding as FragmentContinueReadingBinding?)?.bookCover
      // Loads only when both the cover view and the image are present; Glide.with(view) ties the
      // request to that view's lifecycle, and into replaces any earlier load on the same view.
      if (cover != null && `value`.coverImage != null) Glide.with(cover).load(`value`.coverImage).into(cover)
    } else {
      // Reached only by a UiState subtype that no branch above handles, so each new state needs a
      // branch of its own here.
      throw NoWhenBranchMatchedException()
    }
  }
}
