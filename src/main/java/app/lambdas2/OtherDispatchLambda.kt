/*
 * Acts as a one-argument callback whose constant kind picks what it does with the call-time
 * argument, using two values captured at construction as its context. Depending on the kind, it
 * relabels and refilters the carousel when a collection is chosen, or passes a language tap to its
 * adapter. It can also act on a calendar-day dialog choice after checking the diamond balance, or
 * turn a card swipe's progress into overlay alphas and card-stack updates. The remaining kinds
 * show an import error on the UI thread or start a delayed share of the sessions calendar. The
 * casts of first, second and obj must match the kind or they throw, every branch returns Unit, and
 * an unknown kind does nothing.
 */
package app.lambdas2

// Left out of the build (README): the first commit's kinds 8, 10, 15, 16, 28 and the Goodreads import kind
// 17 and kind 18's error message (q_2, held nowhere; the rest of kind 18 stands in DispatchLambda) of DispatchLambda, which
// nothing constructs, written against another version of the carousel, language, quote, discovery
// and calendar-share classes (onEvent, displayName, DialogAction, cardStack.isLocked,
// SessionPostRunnable) and Goodreads import dialog (finishImport, finishLogin, GoodreadsWebView$init$3) classes
// that this version has none of.

import alerts.AlertCallbackLambda
import actions.DialogAction
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.bookimport.goodreads.GoodReadsImportClickHandler
import app.lanbetor.SessionPostRunnable
import com.applovin.impl.adview.q_2
import com.twodoor.draletra.R
import com.velrefen.draletra.addFragment
import com.velrefen.draletra.hide
import com.velrefen.draletra.hideView
import com.velrefen.draletra.show
import com.velrefen.draletra.updateText
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.databinding.DialogTorveRenBinding
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.databinding.FragmentDiscoveryBinding
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.databinding.MonthYearDatePickerDialogBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.BookCharacterOptions
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment
import com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.`GoodreadsWebView$init$3`
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import com.velrefen.draletra.ui.customViews.CropImageView
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.MainScreenUserEvents
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionsCalendarDatePickerDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarShareUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayDialogUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import com.velrefen.draletra.ui.settings.userPreferences.language.AppLanguage
import com.velrefen.draletra.ui.settings.userPreferences.language.LanguageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OtherDispatchLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            8 -> {
                val seeAllCollection = first as TextView
                val fragment = second as MainCarouselFragment
                // On null the label falls back to the all_books string and the filter event gets
                // an empty id; a collection whose localId is null changes the label but sends no
                // filter event.
                val collection = obj as CollectionModel?
                if (collection == null) {
                    seeAllCollection.text = fragment.getString(R.string.all_books)
                    fragment.bookListViewModel.onEvent(MainScreenUserEvents.FilterBooksByCollection(""))
                } else {
                    val context = fragment.requireContext()
                    seeAllCollection.text = collection.displayName(context)
                    val localId = collection.localId
                    if (localId != null) {
                        fragment.bookListViewModel.onEvent(MainScreenUserEvents.FilterBooksByCollection(localId))
                    }
                }
                Unit
            }
            10 -> {
                // obj is not read here; the language captured at construction is what gets passed
                // to onLanguageClick.
                val adapter = first as LanguageAdapter
                val language = second as AppLanguage
                adapter.onLanguageClick.invoke(language)
                Unit
            }
            15 -> {
                // The diamond balance is read at the start of each call from the model captured at
                // construction, and both choices below compare against that one reading.
                val model = first as ReadingSessionsDayDetailsInfoType.NoSessions
                val availableDiamonds = model.availableDiamonds
                val fragment = second as ProgressScreenFragment
                val event = obj as ReadingSessionsCalendarDayDialogUserEvents
                // The choice is picked by enum ordinal, so reordering
                // ReadingSessionsCalendarDayDialogUserEvents changes which action runs; ordinal 0
                // repairs directly, ordinal 1 asks for confirmation, and any other ordinal throws
                // NoWhenBranchMatchedException.
                when (event.ordinal) {
                    0 -> {
                        // Example: with 300 diamonds, ordinal 0 fails the 400 check and shows the
                        // not-enough dialog, while ordinal 1 passes the 200 check and goes on to
                        // confirmation; exactly 400 or 200 is enough.
                        if (availableDiamonds < 400) {
                            fragment.showNotEnoughDiamondsDialog()
                        } else {
                            fragment.viewModel.onEvent(ProgressScreenEvents.RepairFreezeDate(model.localDate, true))
                        }
                    }
                    1 -> {
                        if (availableDiamonds < 200) {
                            fragment.showNotEnoughDiamondsDialog()
                        } else {
                            // If the fragment has no context, the message is null and the dialog
                            // is skipped, so nothing is shown.
                            val message = fragment.context?.getString(R.string.freeze_reading_streak)
                            val onConfirm = DialogAction(6, fragment, model)
                            val dialogContext = fragment.context
                            if (dialogContext != null) {
                                AlertDialog.Builder(dialogContext).setMessage(message)
                                    .setNegativeButton(R.string.cancel, com.dornetia.sdk.paywall.view.survey.b(1))
                                    .setPositiveButton(R.string.ok, com.dornetia.sdk.debug.b(onConfirm, 10)).show()
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            16 -> {
                val binding = first as FragmentDiscoveryBinding
                val fragment = second as DiscoveryFragment
                val progress = obj as Float
                // Negative progress drives the left overlay and positive progress the right, each
                // as an absolute value; for -0.4 the left overlay gets alpha 0.4 and the right
                // gets 0.
                binding.leftSwipeOverlay.alpha = Math.abs(if (progress > 0.0f) 0.0f else progress)
                binding.rightSwipeOverlay.alpha = if (progress < 0.0f) 0.0f else progress
                // The overlays above are updated even when the card stack is locked; only the
                // stored progress and the card-stack update are skipped.
                if (!binding.cardStack.isLocked) {
                    // This must be computed before swipeProgress is overwritten: it is true only
                    // when progress comes back to 0 after a positive stored value, for example
                    // stored 0.7 and then progress 0.
                    val isTouchEnded = progress == 0.0f && fragment.swipeProgress > 0.0f
                    fragment.swipeProgress = Math.abs(progress)
                    fragment.updateCardStack(fragment.swipeProgress, isTouchEnded)
                }
                Unit
            }
            17 -> {
                val dialog = first as GoodReadsImportDialog
                val error = second as Throwable
                // localizedMessage can be null, and it is handed on as is.
                val localizedMessage = error.localizedMessage
                val activity = dialog.baseActivity
                // runOnUiThread makes the runnable run on the main thread, whichever thread
                // delivers the error.
                activity.runOnUiThread(q_2(23, activity, localizedMessage))
                Unit
            }
            18 -> {
                // Kind 18's error branch (the rest of kind 18 stands in DispatchLambda): q_2 is held nowhere.
                val dialog = first as GoodReadsImportDialog
                val state = obj as BooksImportState.Error
                        // This uses the same runnable construction as kind 17, with the error
                        // state's message in place of the throwable's.
                        val message = state.message
                        val activity = dialog.baseActivity
                        activity.runOnUiThread(q_2(23, activity, message))
                Unit
            }
            28 -> {
                val fragment = first as ReadingSessionCalendarFragment
                val binding = second as ReadingSessionsCalendarLayoutBinding
                // The share button is hidden and loading is shown at once, and SessionPostRunnable
                // runs 500 ms later on the main looper; the handler is not kept, so the post
                // cannot be cancelled from here.
                fragment.showLoading()
                binding.shareButton.hideView()
                val mainLooper = Looper.getMainLooper()
                Handler(mainLooper).postDelayed(SessionPostRunnable(0, binding, fragment), 500L)
                Unit
            }
            else -> Unit
        }
    }
}
