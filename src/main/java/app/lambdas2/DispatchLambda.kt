/*
 * Implements one callback type that can stand in for many UI handlers: the integer kind picks a
 * branch, and the two captured values plus the invoke argument supply the fragments, bindings,
 * adapters and events that branch works on. Each branch either forwards an event to a view model
 * or listener, opens or dismisses a dialog fragment, or edits a RecyclerView adapter's item list.
 * Nothing is shared between instances; every call reads only its own captured values. Any kind
 * that no branch names falls through to the date-picker handling at the end.
 */
package app.lambdas2

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.bookimport.goodreads.GoodReadsImportClickHandler
import com.twodoor.draletra.R
import com.velrefen.draletra.addFragment
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.updateText
import com.velrefen.draletra.databinding.DialogTorveRenBinding
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.databinding.MonthYearDatePickerDialogBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.torveRen.presentation.SendMessageJob
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.BookCharacterOptions
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment
import com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import com.velrefen.draletra.ui.customViews.CropImageView
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsWebViewClient
import goodreads.importcoroutines.goodreadsCallbackCoroutine

// Shared callback whose behaviour is selected by [kind]; [first] and [second] hold the captured values.
class DispatchLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {

    /**
     * Each branch casts first, second and obj to the types its kind expects, so pairing a kind
     * with the wrong values fails with ClassCastException. Most branches return Unit; kind 19
     * returns a Boolean.
     */
    override fun invoke(obj: Any?): Any? {
        // Kinds are matched by value, not by order, so a kind missing from every branch (for
        // example 2 or 3) takes the final else branch and must be constructed with a
        // MonthYearDatePickerDialogBinding and a ReadingSessionsCalendarDatePickerDialog.
        return when (kind) {
            // Kinds 8, 10, 15, 16, 17, 18 and 28, which nothing constructs, are in OtherDispatchLambda.kt (README "Left out").
            7 -> {
                val fragment = first as TorveRenDialogFragment
                val sectionId = second as String
                val updatedBook = obj as BookModel
                val viewModel = fragment.viewModel
                // The update runs on the IO dispatcher inside viewModelScope, so it is cancelled
                // when the view model is cleared, and this call returns before the book is saved.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateBookInSection(sectionId, updatedBook)
                }
                Unit
            }
            0 -> {
                val fragment = first as ReadingSessionDialogFragment
                val bookId = second as String
                val option = obj as BookCharacterOptions
                // Branches on the enum's position rather than its constants, so reordering
                // BookCharacterOptions changes which action runs. Position 0 adds a character for
                // this book, 1 lists characters, and 2 calls togglePauseResume(true).
                when (option.ordinal) {
                    0 -> {
                        val childFragmentManager = fragment.childFragmentManager
                        childFragmentManager.addFragment(AddBookCharacterDialogFragment.newInstance(bookId))
                    }
                    1 -> {
                        val childFragmentManager = fragment.childFragmentManager
                        val dialog = LansaLixDialogFragment()
                        val bundle = Bundle()
                        // LansaLixDialogFragment reads the book id from its arguments under
                        // "BOOK_ID", whereas the add dialog gets it through newInstance.
                        bundle.putString("BOOK_ID", bookId)
                        dialog.arguments = bundle
                        childFragmentManager.addFragment(dialog)
                    }
                    2 -> fragment.togglePauseResume(true)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            1 -> {
                val fragment = first as ReadingSessionDialogFragment
                val cropView = second as CropImageView
                val event = obj as ImageCropUserEvents
                // A Crop event passes the cropped image to the view model before the crop view is
                // hidden. Back only hides it, and any other event subtype throws.
                if (event is ImageCropUserEvents.Crop) {
                    fragment.viewModel.handleEvent(ReadingSessionEvents.CropDone(event.image))
                    cropView.hide()
                } else {
                    if (event != ImageCropUserEvents.Back) {
                        throw NoWhenBranchMatchedException()
                    }
                    cropView.hide()
                }
                Unit
            }
            6 -> {
                val fragment = first as TorveRenDialogFragment
                val binding = second as DialogTorveRenBinding
                val viewModel = fragment.viewModel
                val currentText: Editable? = binding.messageInput.text
                // The text is copied into a String before the coroutine starts because the input
                // is cleared on the next lines; if the coroutine read the field itself, it could
                // send an empty message.
                val message = currentText.toString()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SendMessageJob(viewModel, message).run()
                }
                val input = binding.messageInput
                input.text?.clear()
                // Looks up the keyboard service by its string name; if the fragment has no context
                // or the service is not an InputMethodManager, the safe cast gives null and the
                // keyboard is left open.
                val systemService = fragment.context?.getSystemService("input_method")
                val inputManager = systemService as? InputMethodManager
                inputManager?.hideSoftInputFromWindow(input.windowToken, 0)
                Unit
            }
            9 -> {
                val fragment = first as MainCarouselFragment
                val book = second as BookModel
                val commonLogic = fragment.mainScreenCommonLogic
                // With no mainScreenCommonLogic the click does nothing. Otherwise the infographic
                // dialog is added to that logic's own fragment, keyed by the book's localId, with
                // null as the second argument.
                if (commonLogic != null) {
                    val localId = book.localId
                    val childFragmentManager = commonLogic.fragment.childFragmentManager
                    childFragmentManager.addFragment(InfographicsDialogFragment.newInstance(localId, null))
                }
                Unit
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val onBookPressed = first as Function2<Any?, Any?, Any?>
                val item = second as TorveRenFlatUi.RecommendationsBook
                // Unpacks the recommendation item so the captured two-argument callback receives
                // the section id and the book separately.
                onBookPressed.invoke(item.sectionId, item.book)
                Unit
            }
            14 -> {
                val binding = first as FragmentProgressBinding
                val fragment = second as ProgressScreenFragment
                // The done and cancel buttons are hidden even when the adapter is null; only the
                // EditDoneClick event, which carries the adapter's current item list, depends on
                // it.
                binding.doneButton.hide()
                binding.cancelButton.hide()
                val adapter = fragment.adapter
                if (adapter != null) {
                    val viewModel = fragment.viewModel
                    viewModel.onEvent(ProgressScreenEvents.EditDoneClick(adapter.items))
                }
                Unit
            }
            19 -> {
                val adapter = first as ProgressScreenRVAdapter
                val excludedTypes = second as List<*>
                val holder = obj as RecyclerView.ViewHolder
                // Answers whether the row under this holder may take part, such as being dragged
                // or swiped: true unless the item's runtime class is listed. For example, if
                // excludedTypes holds the BooksRead class and the item at the holder's position is
                // BooksRead, the result is false.
                val adapterPosition = holder.adapterPosition
                !excludedTypes.contains(adapter.items.get(adapterPosition).javaClass)
            }
            20 -> {
                val adapter = first as ProgressScreenRVAdapter
                val holder = second as ProgressScreenRVAdapter.AchievementsViewHolder
                // The listener is told which stat was removed before the row is dropped locally,
                // so the view model and the adapter end up with the same list.
                adapter.listener.invoke(ProgressScreenEvents.RemoveStat(ObbeRenItem.Achievements))
                val adapterPosition = holder.adapterPosition
                // The position is read from the holder just before removal; removing from items
                // and then calling notifyItemRemoved with the same index lets RecyclerView animate
                // only that row and keeps later positions in line.
                adapter.items.removeAt(adapterPosition)
                adapter.notifyItemRemoved(adapterPosition)
                Unit
            }
            21 -> {
                val adapter = first as ProgressScreenRVAdapter
                val calrenix = second as CalrenixModel
                // Forwards the tapped Calrenix model to the screen listener without changing the
                // adapter.
                adapter.listener.invoke(ProgressScreenEvents.ActiveCalrenixClick(calrenix))
                Unit
            }
            22 -> {
                val adapter = first as ProgressScreenRVAdapter
                val holder = second as ProgressScreenRVAdapter.BestDayViewHolder
                // Same removal steps as the achievements row: report RemoveStat with this stat's
                // item, then remove the row at the holder's current position and notify the
                // adapter.
                adapter.listener.invoke(ProgressScreenEvents.RemoveStat(ObbeRenItem.BestDay))
                val adapterPosition = holder.adapterPosition
                adapter.items.removeAt(adapterPosition)
                adapter.notifyItemRemoved(adapterPosition)
                Unit
            }
            23 -> {
                val adapter = first as ProgressScreenRVAdapter
                val holder = second as ProgressScreenRVAdapter.BookGenresViewHolder
                // Same removal steps, reporting the book genres stat.
                adapter.listener.invoke(ProgressScreenEvents.RemoveStat(ObbeRenItem.BookGenres))
                val adapterPosition = holder.adapterPosition
                adapter.items.removeAt(adapterPosition)
                adapter.notifyItemRemoved(adapterPosition)
                Unit
            }
            24 -> {
                val adapter = first as ProgressScreenRVAdapter
                val holder = second as ProgressScreenRVAdapter.BookTypesViewHolder
                // Same removal steps, reporting the book types stat.
                adapter.listener.invoke(ProgressScreenEvents.RemoveStat(ObbeRenItem.BookTypes))
                val adapterPosition = holder.adapterPosition
                adapter.items.removeAt(adapterPosition)
                adapter.notifyItemRemoved(adapterPosition)
                Unit
            }
            25 -> {
                val adapter = first as ProgressScreenRVAdapter
                val booksRead = second as ProgressScreenItemView.BooksRead
                // Passes the books held by the BooksRead item on so the listener can show them.
                adapter.listener.invoke(ProgressScreenEvents.ShowBooksRead(booksRead.books))
                Unit
            }
            26 -> {
                val adapter = first as ProgressScreenRVAdapter
                val holder = second as ProgressScreenRVAdapter.ReadathonsViewHolder
                // Same removal steps, reporting the readathons stat.
                adapter.listener.invoke(ProgressScreenEvents.RemoveStat(ObbeRenItem.Readathons))
                val adapterPosition = holder.adapterPosition
                adapter.items.removeAt(adapterPosition)
                adapter.notifyItemRemoved(adapterPosition)
                Unit
            }
            27 -> {
                val fragment = first as ReadingSessionCalendarFragment
                val shareHelper = fragment.shareHelper
                val bitmapAndCanvasHeightPair = second as Pair<*, *>
                val event = obj as ReadingSessionsCalendarShareUserEvents
                // The share is logged to analytics before the event is examined, so both share
                // targets, and any unmatched event before it throws, count once.
                fragment.analytics.value.shareCalendar()
                // Picks the share target by enum position. Position 0 shares the bitmap with text,
                // here an empty string, using the fragment's context. Position 1 shares the bitmap
                // alone using the activity. Only the bitmap half of the captured pair is read.
                when (event.ordinal) {
                    0 -> {
                        val context = fragment.requireContext()
                        val bitmap = bitmapAndCanvasHeightPair.first as Bitmap
                        shareHelper.value.shareBitmapWithText(context, bitmap, "")
                    }
                    1 -> {
                        val activity = fragment.requireActivity()
                        val bitmap = bitmapAndCanvasHeightPair.first as Bitmap
                        shareHelper.value.shareBitmap(activity, bitmap)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            18 -> {
                val dialog = first as GoodReadsImportDialog
                val binding = second as DialogGoodReadsImportBinding
                val state = obj as BooksImportState
                // Loading needs no reaction here, so that state skips every branch and the call
                // just returns Unit.
                if (state != BooksImportState.Loading) {
                    if (state is BooksImportState.Success) {
                        // The chosen books are stored in the shared view model before the next
                        // dialog opens. That dialog gets the same result key this dialog was
                        // given, so the final result goes back to the same listener.
                        dialog.sharedViewModel.setSelectedBooks(state.books)
                        val resultKey = dialog.arguments?.getString("goodreads_import_result_key")
                        val importedBooksDialog = ImportedBooksDialogFragment.newInstance(resultKey, true)
                        binding.importBtn.stopLoading()
                        importedBooksDialog.show(dialog.parentFragmentManager, "GoodReadsAddedBooksFragment")
                        dialog.dismiss()
                    } else if (state is BooksImportState.Error) {
                        binding.importBtn.stopLoading()
                        // The message itself is shown through q_2 (OtherDispatchLambda, kind 18), held nowhere.
                    } else if (state is BooksImportState.ShowCustomTab) {
                        val webView = binding.goodreadsWebview
                        val messageText = binding.messageText
                        val loginUrl = state.loginUrl
                        val requestToken = state.requestToken
                        val viewModel = dialog.viewModel
                        // The callback takes the token from the web flow and starts the view
                        // model's callback coroutine on the view model's own dispatcher, so the
                        // WebView client never waits on it.
                        val onCallback = { token: String -> viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.goodreadsCallbackCoroutine(token) }; Unit }
                        val onSuccess = GoodReadsImportClickHandler(dialog, 2)
                        val onTimeout = { messageText.hide() }
                        // A destroyed WebView is left alone, but the message text below is still
                        // shown.
                        if (!webView.destroyed) {
                            // Each setup raises the view's generation and hands the new value to
                            // the client, so the client can tell this load apart from earlier ones
                            // on the same view.
                            val generation = ++webView.generation
                            webView.show()
                            webView.isFocusable = true
                            webView.isFocusableInTouchMode = true
                            webView.requestFocus(130)
                            val cookieManager = CookieManager.getInstance()
                            cookieManager.setAcceptCookie(true)
                            cookieManager.setAcceptThirdPartyCookies(webView, true)
                            // All cookies and the cache are cleared before loading, so the login
                            // page opens without any earlier web session.
                            cookieManager.removeAllCookies(null)
                            cookieManager.flush()
                            webView.clearCache(true)
                            val settings = webView.settings
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.cacheMode = -1
                            settings.userAgentString = WebSettings.getDefaultUserAgent(webView.context)
                            // The client receives the generation, both callbacks, the request
                            // token and the success handler before loadUrl, so it is already set
                            // when the first page event fires.
                            webView.webViewClient = GoodreadsWebViewClient(webView, generation, onCallback, onTimeout, requestToken, onSuccess)
                            webView.loadUrl(loginUrl)
                        }
                        // The message shows "opening on web" text; the onTimeout lambda above is
                        // the only code here that hides it again.
                        messageText.show()
                        val string = dialog.getString(R.string.opening_goodreads_on_web)
                        messageText.updateText(string)
                    } else {
                        // Whatever is not Loading, Success, Error or ShowCustomTab must be
                        // ShowGoodReadsAuthenticatedDialog; any other state throws.
                        if (state != BooksImportState.ShowGoodReadsAuthenticatedDialog) {
                            throw NoWhenBranchMatchedException()
                        }
                        val parentFragmentManager = dialog.parentFragmentManager
                        val resultKey = dialog.arguments?.getString("goodreads_import_result_key")
                        val authenticatedDialog = GoodReadsAuthenticatedDialogFragment()
                        val bundle = Bundle()
                        // FIRST_LOGIN is set to true and the import result key is forwarded, so
                        // the authenticated dialog reports to the same place. It is added to the
                        // parent manager because this dialog is dismissed right after.
                        bundle.putBoolean("FIRST_LOGIN", true)
                        bundle.putString("goodreads_import_result_key", resultKey)
                        authenticatedDialog.arguments = bundle
                        parentFragmentManager.addFragment(authenticatedDialog)
                        dialog.dismiss()
                    }
                }
                Unit
            }
            else -> {
                val binding = first as MonthYearDatePickerDialogBinding
                val dialog = second as ReadingSessionsCalendarDatePickerDialog
                // Month and year are read from the picker when the click happens and passed
                // straight to the listener, so no date is kept in the dialog.
                val selectedMonth = binding.datePicker.getSelectedMonth()
                val selectedYear = binding.datePicker.getSelectedYear()
                dialog.onDateSelectedListener.invoke(selectedMonth, selectedYear)
                // Dismisses with state loss allowed, so closing after the host has saved its state
                // does not throw as dismiss() would.
                dialog.dismissAllowingStateLoss()
                Unit
            }
        }
    }
}
