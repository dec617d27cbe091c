/*
 * Runs one of several UI behaviours, chosen by caseIndex, on three captured values and the single
 * argument passed to invoke. The cases show dialogs, react to recognised text, ISBN scan states,
 * ad-load results and page changes, and reorder or remove rows of the progress screen adapter.
 * Several cases share mutable holders with the listeners they install, so a value one callback
 * writes is read later by another. Every case returns Unit, and a caseIndex paired with captured
 * values of the wrong types fails with ClassCastException at the first cast.
 */
package app.callbacks

import app.achievement.dialog.DiamondRewardAnimation
import app.ui.callbacks2.ActionCallback
import app.addbook.ui.AddBookBindingCallback
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bookdetails.callbacks.EndBookGoalClickListener
import app.character.edit.ClickDispatcher
import app.dispatch.DispatchRunnable
import app.editbook.EditBookClickHandler
import app.billing2.PurchaseOrPeriodCallback
import app.quotes.QuoteListAction
import app.quotes.QuoteListResultHandler
import com.google.mlkit.vision.text.Text
import com.twodoor.draletra.R
import com.velrefen.draletra.displayName
import com.velrefen.draletra.gone
import com.velrefen.draletra.invisible
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.toFormattedDate
import com.velrefen.draletra.visible
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.databinding.DialogBookGoalBinding
import com.velrefen.draletra.databinding.DialogBookReviewBinding
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.databinding.FragmentProgressBinding
import com.velrefen.draletra.databinding.FragmentYearlyWrapUpBinding
import com.velrefen.draletra.databinding.ScanIsbnFragmentBinding
import com.velrefen.draletra.helpers.datePickers.DateRangePicker
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ScanISBNFragmentViewModel
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.EndBookGoalDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.DeleteQuoteAction
import com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.ratings.dialog.AddBookRatingsDialog
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.Lazy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.Month

/**
 * Single-argument callback that runs one of several behaviours, chosen by [caseIndex],
 * on the three captured values.
 */
class DispatchLambda (
    val caseIndex: Int,
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
): Function1<Any?, Any?> {

    /**
     * Builds the review-text case 26, which invoke handles in its else branch: captured0 is the
     * binding, captured1 the dialog and captured2 the review text that the current input is
     * compared against.
     */
    constructor(originalReview: String, binding: DialogBookReviewBinding, dialog: BookReviewDialog): this(26, binding, dialog, originalReview)
    /**
     * The second and third values arrive in swapped order and are put back into captured1 and
     * captured2; marker does not affect the result.
     */
    constructor(captured0: Any?, captured2: Any?, captured1: Any?, marker: Boolean, caseIndex: Int): this(caseIndex, captured0, captured1, captured2)
    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth", "LongMethod")
    override fun invoke(p0: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // Expects the ratings fragment, its current ratings and the book id; invoke's
                // argument is ignored here.
                val fragment = captured0 as BookRatingsFragment
                val ratings = captured1 as List<Parcelable>
                val bookId = captured2 as String

                val eventsManager = fragment.childFragmentManager
                val dialog = AddBookRatingsDialog().apply {
                    arguments = bundleOf().apply {
                        // putParcelableArrayList takes an ArrayList, so the list is copied into
                        // one before it goes into the dialog's arguments.
                        putParcelableArrayList("RATINGS", ArrayList(ratings))
                    }
                    // The dialog's ratings helper is another indexed callback built from the same
                    // fragment and book id, so the rating result flows back through case 5 of
                    // ActionCallback.
                    ratingsHelper = ActionCallback(5, fragment, bookId)
                }
                // The dialog is shown on the fragment's child fragment manager, so it is tied to
                // that fragment's lifecycle.
                eventsManager.showDialog(dialog)
                Unit
            }

            2 -> {
                val context = captured0 as FragmentActivity
                val onRecognitionFail = captured1 as QuoteListAction
                val onRecognition = captured2 as QuoteListResultHandler

                // The argument must be the ML Kit recognition result; only its full text is read.
                val visionText = p0 as Text
                // Blank text, including text that is only whitespace, counts as a failure: the
                // user sees a short toast and the failure action runs, while the success handler
                // gets nothing.
                if (visionText.text.isBlank()) {
                    Toast.makeText(context, R.string.no_text_recognised, Toast.LENGTH_SHORT)
                        .show()
                    onRecognitionFail.invoke()
                } else {
                    // The success handler receives the raw recognised text, not a trimmed copy.
                    onRecognition.invoke(visionText.text)
                }
                Unit
            }

            4 -> {
                val wrapUpFragment = captured1 as MonthWrapUpFragment
                val subtitle2 = captured2 as String
                val month = captured0 as Month?
                val details = p0 as List<BookModel>

                val month2 = month?.displayName()
                val subtitle = "$month2, $subtitle2"
                val binding = wrapUpFragment.binding
                val calendarView = binding.calendarSharableView
                // The calendar view becomes invisible, so it still keeps its layout space.
                calendarView.invisible()

                Unit
            }

            5 -> {
                val details = captured1 as List<BookModel>
                val fragment = captured2 as YearlyWrapUpFragment
                val binding = captured0 as FragmentYearlyWrapUpBinding

                // Nothing happens unless the content container is visible.
                if (binding.contentContainer.isVisible) {
                    fragment.showLoading()
                    binding.sharableView.invisible()
                    // After loading is shown and the sharable view is hidden, the next step runs
                    // 500 ms later on the main looper, through case 11 of DispatchRunnable with
                    // the same binding, books and fragment.
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchRunnable(11, binding, details, fragment),
                        500L
                    )
                }
                Unit
            }

            6 -> {
                val fragment = captured0 as ScanISBNFragment
                val binding = captured1 as ScanIsbnFragmentBinding
                // The shared view model is passed as a Lazy, so it is created on first access,
                // which only happens when a book is found.
                val stateViewModel = captured2 as Lazy<SharedAddMultipleBooksViewModel>

                val state = p0 as ScanISBNFragmentViewModel.UiState
                // Every state except Loading ends by scheduling a scan restart. Loading instead
                // shows the progress bar and unbinds the camera, if there is one, so no new scan
                // starts while a lookup is running.
                when (state) {
                    is ScanISBNFragmentViewModel.UiState.BookFound -> {
                        stateViewModel.value.addBook(state.bookModel)
                        fragment.scheduleScanRestart()
                    }
                    is ScanISBNFragmentViewModel.UiState.BookNotFound -> {
                        fragment.notifyActivity(R.string.isbn_not_found_2)
                        fragment.scheduleScanRestart()
                    }
                    ScanISBNFragmentViewModel.UiState.InvalidISBN -> {
                        // Only the invalid-ISBN branch hides the progress bar here; the found and
                        // not-found branches leave it as it is.
                        binding.progressBar.gone()
                        fragment.notifyActivity(R.string.invalid_isbn)
                        fragment.scheduleScanRestart()
                    }
                    is ScanISBNFragmentViewModel.UiState.Loading -> {
                        binding.progressBar.visible()
                        fragment.cameraSource?.unbindCamera()
                    }
                }
                Unit
            }

            11 -> {
                val logic = captured0 as CommonBookDetailsLogic
                // The review sits in a shared mutable holder, so the dialog gets the value held at
                // the moment of the click, not the value held when this callback was built.
                val review = captured1 as Ref.ObjectRef<String?>
                val bookModel = captured2 as BookModel?

                val context = logic.context
                // The dialog can only be shown when the logic's context is a MainActivity; for any
                // other context the click does nothing.
                val activity: MainActivity? = context as? MainActivity
                val fm = activity?.supportFragmentManager
                if (fm != null) {
                    val reviewStr = review.element
                    val bookId = bookModel?.localId

                    BookReviewDialog().apply {
                        // The review and the book id may both be null. The isReadingSessionFlow
                        // flag is always false on this path.
                        arguments = bundleOf(
                            "review" to reviewStr,
                            "bookId" to bookId,
                            "isReadingSessionFlow" to false
                        )
                    }.show(fm, "BookReviewDialog")
                }
                Unit
            }

            12 -> {
                val dialog = captured0 as EndBookGoalDialog
                val timeStamp = captured1 as Long?
                val timeStampRef = captured2 as Ref.ObjectRef<Long?>

                val binding = dialog.binding
                val removeBtn = binding.deleteBtn
                val goalDate = binding.dateText

                // Only a positive timestamp counts as an existing goal. In that case the formatted
                // date is shown, the delete button is made visible and the holder is seeded. With
                // null or 0 the holder and the delete button are left untouched.
                if (timeStamp != null && timeStamp > 0L) {
                    goalDate.text = timeStamp.toFormattedDate()
                    removeBtn.visible()
                    timeStampRef.element = timeStamp
                    removeBtn.setOnClickListener(EndBookGoalClickListener(dialog, 0))
                }
                // The date, submit and close listeners are installed in every case, with or
                // without an existing goal.
                goalDate.setOnClickListener(ClickDispatcher(8, dialog, binding, timeStampRef))
                binding.submitBtn.setOnClickListener { ActionCallback(11, dialog, timeStampRef).invoke(it) }
                binding.closeBtn.setOnClickListener(EndBookGoalClickListener(dialog, 1))
                Unit
            }

            13 -> {
                val currentDate = captured0 as Calendar
                val binding = captured1 as DialogBookGoalBinding
                val timeStamp = captured2 as Ref.ObjectRef<Long?>

                // The argument is the picked date in epoch milliseconds. It is written into the
                // shared Calendar, shown as a date such as 05 Mar 2024 in the device locale, and
                // stored in the holder that the submit listener reads.
                val date = p0 as Long
                val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                currentDate.timeInMillis = date
                binding.dateText.text = sdf.format(currentDate.timeInMillis)
                timeStamp.element = date
                Unit
            }

            14 -> {
                val fragment = captured0 as AddBookDialogFragment
                val collections = captured1 as List<CollectionModel>
                val binding = captured2 as DialogAddBookBinding

                // The keyboard is hidden before the multi-select collection picker opens. The
                // picker's result comes back through case 2 of AddBookBindingCallback.
                fragment.hideKeyboard(binding.collectionsField)
                val collectionDialog = GaldaVanDialogFragment(
                    GaldaVanDialogFragment.PickerStyle.MULTIPLE,
                    collections
                ).apply {
                    setSubmitListener(AddBookBindingCallback(binding, fragment, 2))
                }
                collectionDialog.show(
                    fragment.childFragmentManager,
                    "GaldaVanDialogFragment"
                )
                Unit
            }

            15 -> {
                val fragment = captured0 as QuoteListFragment
                val quote = captured1 as QuoteModel
                val dialog = captured2 as PictureQuoteDialog

                val vm = fragment.viewModel
                val bookUid = quote.bookId
                // The quote is deleted on the IO dispatcher within the view model's scope, so the
                // work continues after this screen closes. A null book id is passed on as an empty
                // string.
                vm.viewModelScope.launch(
                    context = Dispatchers.IO,
                    start = CoroutineStart.DEFAULT,
                    block = { DeleteQuoteAction(vm, quote, bookUid.orEmpty()).invoke() }
                )
                // The dialog is dismissed at once, without waiting for the delete to finish.
                dialog.dismiss()
                Unit
            }

            16 -> {
                val fragment = captured0 as EditBookDialogFragment
                val collections = captured1 as List<CollectionModel>
                val binding = captured2 as DialogEditBookBinding
                // This mirrors case 14 for the edit dialog, with the picker's result handled by
                // case 4 of EditBookClickHandler.
                fragment.hideKeyboard(binding.collectionsField)
                val collectionDialog = GaldaVanDialogFragment(
                    GaldaVanDialogFragment.PickerStyle.MULTIPLE,
                    collections
                ).apply {
                    setSubmitListener(EditBookClickHandler(binding, fragment, 4))
                }
                collectionDialog.show(
                    fragment.childFragmentManager,
                    "GaldaVanDialogFragment"
                )
                Unit
            }
            18 -> {
                val fragment = captured0 as AchievementUnlockedDialogFragment
                val item = captured1 as StorePrefsModel
                val model = captured2 as EndSessionFlowModel

                // The argument is a load flag. When it is true, the diamond reward animation runs
                // in the fragment's lifecycle scope; when it is false, the ad-load error message
                // is shown instead.
                val loaded = p0 as Boolean

                if (loaded) {
                    val binding = fragment.binding
                    fragment.lifecycleScope.launch(
                        block = { DiamondRewardAnimation.diamondRewardAnimation(binding, fragment, item, model) }
                    )
                } else {
                    fragment.showErrorMessage(R.string.load_ad_error)
                }
                Unit
            }
            20 -> {
                val binding = captured0 as FragmentContinueReadingBinding
                val fragment = captured1 as ReadingSessionDialogFragment
                val bookModel = captured2 as BookModel

                // The argument is the current page. It fills the reading_now format string
                // together with the book's total pages, for example page 120 of 300, and is then
                // sent to the view model as a page change.
                val progress = p0 as Int

                binding.readingNowText.text = String.format(
                    fragment.requireContext().getString(R.string.reading_now),
                    progress,
                    bookModel.totalPages
                )

                fragment.viewModel.handleEvent(
                    ReadingSessionEvents.CurrentPageChanged(progress)
                )
                Unit
            }
            21 -> {
                val state = captured0 as ProgressScreenViewModel.ProgressScreenUiState
                val binding = captured1 as FragmentProgressBinding
                val fragment = captured2 as ProgressScreenFragment

                val selectedCollection = p0 as CollectionModel?

                val uiState = state as ProgressScreenViewModel.ProgressScreenUiState.ShowGaldaVanDialog
                // The view model is told about the selection first. A null selection means no
                // collection is chosen, and the label then falls back to the all-books string.
                uiState.onCollectionSelected(selectedCollection)
                binding.collectionName.text =
                    selectedCollection?.name ?: fragment.requireContext().getString(R.string.all_books)
                Unit
            }
            23 -> {
                val context = captured0 as Context
                val holder = captured1 as ProgressScreenRVAdapter.PeriodSelectorViewHolder
                val adapter = captured2 as ProgressScreenRVAdapter

                val title = context.getString(R.string.select_dates)
                // The picker reports its start and end as nullable longs, which go to case 1 of
                // PurchaseOrPeriodCallback together with the holder, the context and the adapter.
                DateRangePicker(context, title, PurchaseOrPeriodCallback(1, holder, context, adapter) as (Long?, Long?) -> Unit)
                Unit
            }

            24 -> {
                val adapter = captured0 as ProgressScreenRVAdapter
                val item = captured1 as ProgressScreenItemView
                val holder = captured2 as ProgressScreenRVAdapter.ReadingStatsViewHolder

                val items = adapter.items
                // The item must be in the adapter's list, because removeAt would throw if indexOf
                // returned -1.
                val currentPosition = items.indexOf(item)
                val hasActiveCalrenix = items.any { it is ProgressScreenItemView.ActiveCalrenix }
                // The last index is taken before the item is removed, so adding at that index
                // after removal puts the item back at the end. With 6 items: lastIndex is 5,
                // removal leaves 5 items, and adding at 5 makes the item the sixth again.
                val lastPosition = items.lastIndex
                val newSecondPosition = when {
                    // && binds tighter than ||, so an item at position 1 always goes to the end,
                    // and an item at 2 goes there only when a calrenix is present. Anything else
                    // returns to 1, or to 2 with a calrenix. With 6 items and no calrenix, index
                    // 1 moves to 5 and index 5 moves to 1.
                    hasActiveCalrenix && currentPosition == 2 || currentPosition == 1 -> lastPosition
                    hasActiveCalrenix -> 2
                    else -> 1
                }
                items.removeAt(currentPosition)
                items.add(newSecondPosition, item)
                // The backing list is changed before notifyItemMoved, so the adapter sees the new
                // order when it rebinds.
                adapter.notifyItemMoved(currentPosition, newSecondPosition)

                with(holder.binding.arrowImg) {
                    // The arrow points down while the item sits at the top slot (1, or 2 with a
                    // calrenix) and up once it has been moved to the end.
                    when (newSecondPosition) {
                        1 -> setImageResource(R.drawable.progress_arrow_down)
                        2 -> setImageResource(R.drawable.progress_arrow_down)
                        else -> setImageResource(R.drawable.progress_arrow_up)
                    }
                }
                Unit
            }
            25 -> {
                val adapter = captured0 as ProgressScreenRVAdapter
                val holder = captured1 as ProgressScreenRVAdapter.SingleStatViewHolder
                val item = captured2 as ProgressScreenItemView.SingleStats

                // Each known stat icon maps to its stat; any other icon, including an unexpected
                // one, is treated as time read.
                val editStatsItem = when (item.icon) {
                    R.drawable.progress_book_rating -> ObbeRenItem.BookRating
                    R.drawable.progress_pages_read -> ObbeRenItem.PagesRead
                    R.drawable.progress_reading_days -> ObbeRenItem.ReadingDays
                    R.drawable.progress_reading_speed -> ObbeRenItem.ReadingSpeed
                    R.drawable.progress_since_last_session -> ObbeRenItem.SinceLastSession
                    R.drawable.progress_streak -> ObbeRenItem.Streak
                    else -> ObbeRenItem.TimeRead
                }

                // The listener is told to remove the stat before the row leaves the list.
                adapter.listener(ProgressScreenEvents.RemoveStat(editStatsItem))
                // adapterPosition must still be valid; a holder without a position would give an
                // index that removeAt rejects.
                val position = holder.adapterPosition
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
                Unit
            }
            else -> {
                val binding = captured0 as DialogBookReviewBinding
                val dialog = captured1 as BookReviewDialog
                val result = captured2 as String

                // The argument is the current review text, and may be null.
                val query = p0 as String?

                binding.saveButton.setTextColor(
                    dialog.requireContext().getColor(
                        if (query != null && !query.isBlank() && !query.trim().equals(result))
                            R.color.true_white
                        else R.color.gray_dark
                    )
                )
                Unit
            }
        }
}
