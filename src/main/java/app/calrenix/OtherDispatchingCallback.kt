/*
 * Builds a single function object that picks its behaviour from the integer kind it was given. On
 * each call it casts target and argument to the types that kind expects, and p1 to that kind's
 * call value. Each branch either forwards to a shelf editor dialog, the onboarding adapter,
 * fragment or view model, or starts work: text recognition, a reward animation, or book loading on
 * a coroutine scope. Every call returns Unit. A kind must be paired with the target and argument
 * types its branch casts to, or the call throws ClassCastException.
 */
package app.calrenix

// Left out of the build (README): the first commit's kinds 4, 5, 8, 21, 23, 24 and 25 of DispatchingCallback and kind 28's book load,
// which nothing constructs (24 only from OnboardingGiftAdLoader, which nothing constructs), written against another version of the shelf editor, text scan, onboarding and
// reading-session classes (rowId, executeEdit, ScanResultCallback, emitNextScreen, processEvent, ...) that this
// version has none of.

import adapter.BackgroundTask
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.character.edit.ClickDispatcher
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.presentation.ShelfEditorDialogs
import com.velrefen.draletra.databinding.DailyGoalDialogBinding
import com.velrefen.draletra.databinding.DialogAskNameBinding
import com.velrefen.draletra.databinding.DialogEndReadingBinding
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2GiftBinding
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.databinding.CalrenixPagePromptItemBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.registerEmail
import com.velrefen.draletra.setEnabledState
import com.velrefen.draletra.setOnSingleClickListener
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.toUserFriendlyString
import com.velrefen.draletra.ui.addBook.dialog.AddBookTimePickerDialogFragment
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog
import app.quotes.QuoteListAction
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.EditThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListAction
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.customViews.CropImageView
import com.velrefen.draletra.ui.dialog.AskNameDialog
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.DailyGoalSessionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.ReadingSessionDailyGoalDialog
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.ShareToOthersLambda
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingRecommendedBooksRVAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.OnboardingReadingLevel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGiftFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingLevelFragment
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.calrenix.page.UnlockCostumeLambda
import com.velrefen.draletra.ui.reading.EndReadingDialogFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.EndReadingSessionUserEvents
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.reading.models.ReadingSessionMediaPlayerState
import com.velrefen.draletra.ui.reading.viewmodel.BookLoadLambda
import com.velrefen.draletra.ui.reading.viewmodel.SessionInitLambda
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import app.dailygoal.DailyGoalRewardAnimation
import app.dispatch4.TaskDispatcher
import handlers.CallbackRunnable
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import launchers.LifecycleLaunchBlock
import app.lambdas2.ReadingSessionClickHandler
import recognition.RecognitionResultHandler
import tasks.SuccessListenerAdapter
import textscan.ScanCompleteCallback
import textscan.ScanResultCallback

/**
 * kind, target and argument are fixed at construction and read again on every call, so one
 * instance always does the same job for the same objects, and only p1 varies. Implementing (Any?)
 * -> Any? lets the instance be passed wherever a one-argument lambda is expected.
 */
class OtherDispatchingCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any? {

    /**
     * The casts to ArrayList<IndexedValue<ShelfRow>> and List<Any?> cannot check element types at
     * runtime. A wrong element type only fails later, when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The when is a statement with no else, so a kind with no branch here (for example 0 or
        // 27) does nothing and still returns Unit.
        when (kind) {
            // p1 is a position in the pending edit list. For example, p1 = 2 takes the third entry
            // and opens the decoration picker for that row's rowId. An index past the end throws
            // IndexOutOfBoundsException.
            4 -> {
                val dialogs = target as ShelfEditorDialogs
                val pendingEdits = argument as ArrayList<IndexedValue<ShelfRow>>
                // value unwraps the IndexedValue. The lookup is by list position, so the
                // IndexedValue's own index plays no part.
                dialogs.showDecorationPicker(pendingEdits[p1 as Int].value.rowId)
            }
            // The row id is fixed when the callback is built and the orientation arrives per call,
            // so each pick sends exactly one SetGroupOrientation command for that row.
            5 -> {
                val dialogs = target as ShelfEditorDialogs
                val rowId = argument as String
                val orientation = p1 as BookOrientation
                dialogs.viewModel.executeEdit(
                    ShelfEditCommand.SetGroupOrientation(rowId, orientation),
                )
            }
            // Handles events from the crop view. Crop runs text recognition on the cropped bitmap,
            // and Back only hides the crop view.
            8 -> {
                val quoteListFragment = target as QuoteListFragment
                val cropImageView = argument as CropImageView
                val imageUserEvent = p1 as ImageCropUserEvents
                when (imageUserEvent) {
                    is ImageCropUserEvents.Crop -> {
                        val bookCover = imageUserEvent.image
                        // Loading is shown before the checks. The two paths that cannot scan (no
                        // activity, no bitmap) hide it again right away. The recognition path
                        // leaves it showing and passes its handlers on.
                        quoteListFragment.showLoading()
                        val activity = quoteListFragment.activity
                        if (activity != null) {
                            if (bookCover != null) {
                                // Both callbacks hold the quote list fragment. They are handed,
                                // with the activity, to the handler that receives the recognised
                                // text.
                                val onText = ScanResultCallback(quoteListFragment, 4)
                                val onDone = ScanCompleteCallback(quoteListFragment, 3)
                                // A new recognizer is created for each crop. The complete listener
                                // runs after either success or failure, so the recognizer is
                                // closed on both outcomes.
                                val recognizer = TextRecognition.getClient(
                                    TextRecognizerOptions.DEFAULT_OPTIONS
                                )
                                // A rotation of 0 makes the recognizer read the bitmap as already
                                // upright.
                                recognizer.process(InputImage.fromBitmap(bookCover, 0))
                                    .addOnSuccessListener(
                                        SuccessListenerAdapter(RecognitionResultHandler(2, activity, onDone, onText), 8)
                                    )
                                    .addOnFailureListener(TaskDispatcher(8))
                                    .addOnCompleteListener { recognizer.close() }
                            } else {
                                quoteListFragment.hideLoading()
                            }
                        } else {
                            quoteListFragment.hideLoading()
                        }
                        // process is asynchronous, so the crop view is hidden as soon as
                        // recognition starts, not when its result arrives.
                        cropImageView.hide()
                    }
                    // The else branch throws for any other ImageCropUserEvents subtype. Only Crop
                    // and Back have behaviour.
                    ImageCropUserEvents.Back -> cropImageView.hide()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Passes the book fixed at construction to the adapter's callbacks. p1 is ignored.
            21 -> {
                val booksAdapter = target as OnboardingRecommendedBooksRVAdapter
                val bookType = argument as BookModel
                booksAdapter.callbacks(bookType)
            }
            // p1 is a success flag. true starts the reward animation in the view lifecycle scope,
            // so the animation is cancelled when the dialog's view is destroyed. false moves on to
            // the next screen with the load_ad_error message.
            23 -> {
                val dailyGoalDialog = target as ReadingSessionDailyGoalDialog
                val goalState = argument as DailyGoalSessionViewModel.UiState.GoalContent
                if (p1 as Boolean) {
                    val readingPrefs = goalState.storePrefs
                    // binding!! throws if the dialog's view binding is already null when a
                    // successful result arrives.
                    val binding = dailyGoalDialog.binding!! as DailyGoalDialogBinding
                    dailyGoalDialog.viewLifecycleOwner.lifecycleScope.launch(
                        block = DailyGoalRewardAnimation(binding, dailyGoalDialog, readingPrefs, null)
                    )
                } else {
                    dailyGoalDialog.emitNextScreen(R.string.load_ad_error)
                }
            }
            // Clears isAdLoading before any other check, so a result that arrives late still
            // unblocks the next load. The DESTROYED check then stops a late result from touching
            // views or granting anything. A null binding skips only the button reset; a success
            // still grants the reward.
            24 -> {
                val giftFragment = target as OnboardingGiftFragment
                val timelineOwner = argument as LifecycleOwner
                val isSuccess = p1 as Boolean
                giftFragment.isAdLoading = false
                if (timelineOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    val binding = giftFragment.binding
                    if (binding != null) {
                        val giftButton = (binding as FragmentOnboardingV2GiftBinding).giftButton
                        giftButton.setEnabledState(true)
                        giftButton.setText(R.string.onboarding_v2_gift_button)
                    }
                    val viewModel = giftFragment.viewModel
                    if (isSuccess) {
                        // On success, 150 is passed both to the dispatched action and to
                        // grantReward, and only after that is completeGift called.
                        viewModel.dispatch(com.dornetia.sdk.identity.c_2(150, 3))
                        viewModel.rewardStore.grantReward(150, true)
                        viewModel.completeGift()
                    }
                }
            }
            // The first selected item's position in options is used as an index into
            // readingLevels. For example, with options [a, b, c] and selected [b], index 1 picks
            // readingLevels[1]. An item not in options gives -1, getOrNull returns null and
            // nothing is dispatched. An empty selection makes first() throw
            // NoSuchElementException.
            25 -> {
                val levelFragment = target as OnboardingReadingLevelFragment
                val options = argument as List<Any?>
                val selected = p1 as List<Any?>
                val level = levelFragment.readingLevels.getOrNull(options.indexOf(selected.first()))
                    as OnboardingReadingLevel?
                if (level != null) {
                    levelFragment.viewModel.dispatch(DispatchFunction1(level, 1))
                }
            }
            // The media player state is taken from argument, so this branch checks the state
            // captured when the callback was built, not the state at call time. Only Ready starts
            // work.
            28 -> {
                val sessionFragment = target as ReadingSessionDialogFragment
                val mediaPlayerState = argument as ReadingSessionMediaPlayerState
                if (mediaPlayerState is ReadingSessionMediaPlayerState.Ready) {
                    // A missing book_id argument passes null on to the book load.
                    val bookId = sessionFragment.arguments?.getString("book_id")
                    val viewModel = sessionFragment.viewModel
                    val dispatcher = viewModel.dispatcher
                    // Both coroutines run on the view model's dispatcher inside viewModelScope, so
                    // clearing the view model cancels them. They are launched one after the other,
                    // and neither waits for the other to finish.
                    viewModel.viewModelScope.launch(dispatcher, block = BookLoadLambda(viewModel, bookId, null))
                    viewModel.viewModelScope.launch(dispatcher, block = SessionInitLambda(viewModel, null))
                }
            }
        }
        // Callers always get Unit back, whichever branch ran.
        return Unit
    }
}
