/*
 * Routes every click handled by ClickDispatcher to one of many screens, chosen by the integer kind
 * it was built with. Each branch casts the stored target and argument to one screen's types, then
 * reads that screen's inputs, validates them and hands the result on through callbacks, view
 * models, presenters or fragment results. The object keeps only kind, target and argument, so all
 * state comes from the cast objects at click time, not when the listener is built. Several
 * branches run work on coroutines; in most of them the dialog is dismissed without waiting for
 * that work to finish.
 */
package clicks

import android.text.format.DateFormat
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.sync.addGoal
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.twodoor.draletra.R
import com.velrefen.draletra.trimmedAfterComma
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.bookshelf.domain.layout.ShelfRowSpace
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCategory
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.databinding.AddCalrenixGoalDialogBinding
import com.velrefen.draletra.databinding.AddCalrenixPromptDialogBinding
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding
import com.velrefen.draletra.databinding.DialogBorrowLendBinding
import com.velrefen.draletra.databinding.DialogReminderBinding
import com.velrefen.draletra.databinding.EnterEmailDialogBinding
import com.velrefen.draletra.databinding.FragmentCollectionDetailBinding
import com.velrefen.draletra.databinding.FragmentOnboardingMeetBlooBinding
import com.velrefen.draletra.databinding.FragmentSearchBookBinding
import com.velrefen.draletra.databinding.IsbnLayoutBinding
import com.velrefen.draletra.databinding.SortDialogBinding
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.bookDetails.BorrowLendDialog
import com.velrefen.draletra.ui.bookDetails.EndBookGoalDialog
import com.velrefen.draletra.ui.bookDetails.EndBookGoalUserEvent
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionsRVAdapter
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailAdapter
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailPresenter
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanAdapter
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.covers.CoverAdapter
import com.velrefen.draletra.ui.customViews.LoadingButton
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContract
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.onboarding.OnboardingMeetBlooFragment
import com.velrefen.draletra.ui.onboarding.usecase.SaveUsernameUseCase
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixGoalDialog
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixPromptDialog
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.searchBook.SearchBookAdapter
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import com.velrefen.draletra.ui.session.SessionListAdapter
import com.velrefen.draletra.ui.session.SessionListFragment
import com.velrefen.draletra.ui.session.models.SessionListUserEvents
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.YearlyWrapUpRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData

import java.util.TimeZone

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


/**
 * kind picks the branch, and each branch casts target and argument to the types it expects. A
 * mismatched pair throws ClassCastException when the view is clicked, not when the listener is
 * built. Any kind outside 0 to 28 falls through to the shelf row branch, and so does kind 4 (the
 * customer center SDK's own purchase-row click, an R8-merged library case nothing here builds).
 */
class ClickDispatcher(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {

    /**
     * Runs only the branch for kind. The branches share nothing, so the order of branches does not
     * matter and adding a kind only needs a new case before else.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val r = target as CollectionDetailAdapter<*>
                val model = argument as BookModel
                // Only the book's localId is passed on, not the model.
                r.onBookClick(model.localId)
            }
            1 -> {
                val r = target as CollectionDetailFragment
                val b = argument as FragmentCollectionDetailBinding
                // The flag is flipped before either branch runs, so wasViewMode holds the mode
                // being left.
                val wasViewMode = r.isViewMode
                r.isViewMode = !wasViewMode
                if (!wasViewMode) {
                    // Leaving edit mode: store the new order in the background
                    val presenter = r.presenter
                    // The items are read on the main thread before the coroutine starts, so the
                    // saved order is the adapter's order at the moment of the click.
                    val books = r.adapter.getItems()
                    // The presenter posts the refresh events once the new order is stored.
                    CoroutineScope(Dispatchers.IO).launch {
                        presenter.addBooksToCollection(books)
                    }
                    b.editButton.setImageResource(R.drawable.ic_edit_collection)
                    b.deleteButton.hide()
                    // Loading stays visible until the presenter's refresh replaces it.
                    r.showLoading()
                } else {
                    // Entering edit mode: show editable copies, selected books first
                    val presenter = r.presenter
                    val books = presenter.books
                    // Loading is hidden first, then the empty state is shown when there are no
                    // books. Otherwise presenter's view dismiss runs.
                    presenter.getView()?.hideLoading()
                    if (books.isEmpty()) {
                        presenter.getView()?.showEmptyState()
                    } else {
                        presenter.getView()?.dismiss()
                    }
                    val editBooks = books.map { book ->
                        val copy = book.copy(book)
                        // A book counts as selected when its collection ids contain the selected
                        // collection id. With no selected collection, the search is for an empty
                        // string.
                        copy.isSelected = presenter.getCollectionIds(copy.collectionsId)
                            .contains(presenter.selectedCollectionId ?: "")
                        // The position comes from the collectionsId entry whose trimmedBeforeComma
                        // matches the selected id, parsed from trimmedAfterComma. No matching
                        // entry gives 0, and text that is not a number throws
                        // NumberFormatException.
                        copy.orderInList = if (presenter.selectedCollectionId != null) {
                            book.collectionsId.firstOrNull { it.trimmedBeforeComma() == presenter.selectedCollectionId }
                                ?.trimmedAfterComma()?.toInt() ?: 0
                        } else {
                            0
                        }
                        copy.isEditMode = true
                        copy
                    }
                    // Selected books come first, because true sorts above false in descending
                    // order, and each group is ordered by ascending orderInList. For example,
                    // A(selected, 2), B(unselected, 0) and C(selected, 1) become C, A, B.
                    val sortedBooks = editBooks.sortedWith(
                        compareByDescending<BookModel> { it.isSelected }.thenBy { it.orderInList }
                    ).toMutableList()
                    presenter.getView()?.showBooks(sortedBooks)
                    val currentPresenter = r.presenter
                    // The delete button is only shown here, never hidden, so this relies on the
                    // leaving-edit-mode branch having hidden it.
                    if (currentPresenter.canDeleteCollection()) {
                        b.deleteButton.show()
                    }
                    b.editButton.setImageResource(R.drawable.ic_check_small)
                }
            }
            2 -> {
                val r = target as BookFiltersDialogFragment
                val b = argument as SortDialogBinding
                val viewModel = r.viewModel
                // FilterModel takes its values by position. These checkbox reads must stay in the
                // constructor's order, or a sort or hide option would be saved under the wrong
                // field.
                val filter = FilterModel(
                    0,
                    b.sortAddDate.sortFirstOptionButton.isChecked,
                    b.sortAddDate.sortSecondOptionButton.isChecked,
                    b.sortBookName.sortFirstOptionButton.isChecked,
                    b.sortBookName.sortSecondOptionButton.isChecked,
                    b.sortAuthorName.sortFirstOptionButton.isChecked,
                    b.sortAuthorName.sortSecondOptionButton.isChecked,
                    b.hideUnstartedSw.isChecked,
                    b.hideFinishedSw.isChecked,
                    b.dnfSwitch.isChecked,
                    b.sortStartDate.sortFirstOptionButton.isChecked,
                    b.sortStartDate.sortSecondOptionButton.isChecked,
                    b.sortFinishedDate.sortFirstOptionButton.isChecked,
                    b.sortFinishedDate.sortSecondOptionButton.isChecked
                )
                // viewModelScope keeps the save running after the dialog goes away, until the view
                // model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.saveFilter(filter)
                }
            }
            3 -> {
                val r = target as ScanISBNFragment
                val b = argument as IsbnLayoutBinding
                // The raw input text is searched as typed, with no trimming or check. The camera
                // is then unbound so scanning stops while the search runs.
                r.viewModel.searchIsbn(b.isbnInput.text.toString())
                r.cameraSource?.unbindCamera()
            }
            5 -> {
                val r = target as GaldaVanDialogFragment
                val a = argument as GaldaVanAdapter
                // With no submitListener set, the selection is dropped and the dialog still
                // closes.
                r.submitListener?.invoke(a.getSelectedItems())
                r.dismiss()
            }
            6 -> {
            }
            7 -> {
                val r = target as YearlyWrapUpRVAdapter
                val model = argument as YearlyWrapUpData
                // The year is passed as a String and the month as it is stored.
                r.listener(model.month, model.year.toString(), model.allBooks)
            }
            8 -> {
                val r = target as SearchBookAdapter
                val model = argument as BookModel
                // The listener sees the model before the adapter removes it from the list.
                r.onItemClick(model)
                r.removeItem(model)
            }
            9 -> {
                val r = target as SearchBookFragment
                val model = argument as FragmentSearchBookBinding
                // The keyboard is hidden before dismissing, while the input view still exists.
                r.hideKeyboard(model.searchInput)
                r.dismiss()
            }
            10 -> {
                val r = target as BorrowLendDialog
                val b = argument as DialogBorrowLendBinding
                // The name is trimmed before the length check. For example, "  J " becomes "J",
                // length 1, so no result is posted. Only a name of two or more characters reaches
                // the parent through the "BorrowLendDialogRequest" result key. This branch never
                // dismisses the dialog.
                val name = (b.personName.text?.toString() ?: "").trim()
                if (name.trim().length >= 2) {
                    r.parentFragmentManager.setFragmentResult("BorrowLendDialogRequest", bundleOf("ResultName" to name))
                }
            }
            11 -> {
                val r = target as EndBookGoalDialog
                // Ref.ObjectRef is a mutable box, so element is read at click time and reflects
                // the latest value the dialog stored, which may be null.
                val pages = argument as Ref.ObjectRef<*>
                r.listener?.invoke(EndBookGoalUserEvent.SaveGoal(pages.element as Long?))
                r.dismiss()
            }
            12 -> {
                val r = target as AddDefinitionDialog
                val model = argument as DefinitionModel
                // Delete runs first, then dismissListener, then the dialog closes.
                r.deleteListener(model)
                r.dismissListener()
                r.dismiss()
            }
            13 -> {
                val d = target as DialogAddDefinitionBinding
                val r = argument as AddDefinitionDialog
                val word = d.wordInput
                val definition = d.definitionInput
                // isBlank treats text of only spaces as empty, so both fields need a visible
                // character before the listener runs.
                if (!word.text.isBlank() && !definition.text.isBlank()) {
                    r.listener(d.wordInput.text.toString(), definition.text.toString())
                    r.dismissListener()
                    r.dismiss()
                } else {
                    r.showMessage(R.string.definition_blank)
                }
            }
            14 -> {
                val r = target as DefinitionListFragment
                val constraintId = argument as String
                // A null argument opens the dialog to add a new definition. dismissListener and
                // deleteListener are set to no-ops because the dialog's own click branches call
                // them unconditionally.
                val dialog = AddDefinitionDialog.newInstance(null)
                // The new definition is saved under the constraintId this listener was built with,
                // not one read at click time.
                dialog.listener = { word, definition -> r.saveNewDefinition(constraintId, word, definition) }
                dialog.dismissListener = {}
                dialog.deleteListener = {}
                dialog.show(r.parentFragmentManager, "AddDefinition")
            }
            15 -> {
                val r = target as DefinitionsRVAdapter
                val model = argument as DefDisplayModel
                r.listener(model)
            }
            16 -> {
                val r = target as CoverAdapter
                val model = argument as BookCover
                // Only the cover's URL is passed, not the BookCover model.
                r.coverListener(model.coverUrl)
            }
            17 -> {
                val b = target as FragmentOnboardingMeetBlooBinding
                val r = argument as OnboardingMeetBlooFragment
                // A blank name shows a toast, and the user stays on this step.
                if (b.nameInput.text.toString().isBlank()) {
                    r.showToast(r.getString(R.string.name_empty))
                } else {
                    val userRepository = r.userRepository
                    SaveUsernameUseCase(userRepository)
                    // onContinueListener runs only after the name is stored and the keyboard is
                    // hidden.
                    userRepository.setUsername(r.binding.nameEdt.text.toString())
                    r.hideKeyboard(r.binding.nameEdt)
                    r.onContinueListener?.invoke()
                }
            }
            18 -> {
                val r = target as SessionListAdapter
                val model = argument as ReadingSessionModel
                // The adapter's current expanded state goes with the event, so the listener can
                // decide which way to toggle.
                r.listener(SessionListUserEvents.ShowMore(model, r.expanded))
            }
            19 -> {
            }
            20 -> {
                val r = target as AddBookDialogFragment
                val b = argument as DialogAddBookBinding
                val picker = r.coverPhotoPicker
                val cover = b.coverImage
                val title = b.titleInput.text?.toString() ?: ""
                val author = b.authorInput.text?.toString() ?: ""
                // The picked image is shown by the picker's onPicked (AddBookDialogFragment).
                picker.show()
            }
            21 -> {
                val r = target as GoalsPeriodFragment
                val data = argument as ObraVelContract.Presenter<*>
                val goalType = r.goalType
                val dialog = NewGoalDialog()
                // The goal type is passed by its enum name under "arg_goal_type", so the dialog
                // must read it back with that key.
                dialog.arguments = bundleOf("arg_goal_type" to goalType.name)
                // Inside one coroutine, refreshGoals runs only after addGoal returns. Both are
                // skipped if the fragment's lifecycle is destroyed first, since lifecycleScope
                // cancels its coroutines.
                dialog.setOnGoalCreatedListener { goal -> r.lifecycleScope.launch { addGoal(goal); data.refreshGoals() } }
                dialog.show(r.parentFragmentManager, "Goal")
            }
            22 -> {
                val r = target as ShelfDecorationDialog
                val space = argument as ShelfDecorationCategory
                // The category is set before refreshing, so refreshItems(true) loads the items of
                // the newly tapped category.
                r.selectedCategory = space
                r.refreshItems(true)
            }
            23 -> {
                val r = target as ShelfReadingPopup
                val book = argument as ShelfBook
                // The popup is dismissed before the callback, so anything the callback opens is
                // not stacked over it.
                r.dismiss()
                r.callback(book)
            }
            24 -> {
                val r = target as LoadingButton
                val haptic = argument as View.OnClickListener
                // The wrapped listener runs only when the button is clickable and not already
                // loading. Taps during loading do nothing, which blocks repeated submits.
                if (!r.isLoading() && r.isClickable) { r.startLoading(); haptic.onClick(view) }
            }
            25 -> {
                val r = target as ReminderDialog
                val sel = argument as DialogReminderBinding
                val timeText = sel.timeText
                val calendar = r.calendar
                // Shift to local time so hour and minute can be read from the epoch millis
                val millis = calendar.timeInMillis + TimeZone.getDefault().getOffset(calendar.timeInMillis)
                val timeFormat = if (DateFormat.is24HourFormat(r.context)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
                val builder = MaterialTimePicker.Builder()
                builder.setTimeFormat(timeFormat)
                // Whole hours since the epoch, modulo 24, give the hour of the day. In the example
                // above this is 12, and the next line gives minute 30.
                builder.setHour((millis / 3600000 % 24).toInt())
                builder.setMinute((millis / 60000 % 60).toInt())
                builder.setTheme(R.style.Widget_App_TimePicker)
                val picker = builder.build()
                // The picked time reaches onTimePicked only on the positive button. Cancelling
                // leaves timeText unchanged.
                picker.addOnPositiveButtonClickListener { r.onTimePicked(picker, timeText) }
                picker.show(r.childFragmentManager, null)
            }
            26 -> {
                val b = target as AddCalrenixGoalDialogBinding
                val r = argument as AddCalrenixGoalDialog
                val books = b.booksInput
                val pages = b.pagesInput
                val time = b.timeInput
                // The toast appears only when all three inputs are empty or blank. One filled
                // field is enough to pass.
                if (books.text.isNullOrBlank() && time.text.isNullOrBlank() && pages.text.isNullOrBlank()) {
                    Toast.makeText(r.requireContext(), R.string.at_least_one_goal, Toast.LENGTH_SHORT).show()
                } else {
                    // Unparsable input counts as 0, empty input as no goal
                    val bookCount = try {
                        // The safe call gives null when the text itself is null. Text that is not
                        // a number, such as "abc", throws NumberFormatException and becomes 0.
                        b.booksInput.text?.toString()?.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    val pageCount = try {
                        pages.text?.toString()?.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    val minutes = try {
                        time.text?.toString()?.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    // The map values are Int? and are keyed "BOOKS", "PAGES" and "TIME", so the
                    // callback must read these exact keys.
                    r.callback?.invoke(mapOf("BOOKS" to bookCount, "PAGES" to pageCount, "TIME" to minutes))
                    r.dismiss()
                }
            }
            27 -> {
                val b = target as AddCalrenixPromptDialogBinding
                val r = argument as AddCalrenixPromptDialog
                // Only an empty string is rejected. A prompt made only of spaces is passed to the
                // callback unchanged.
                if (b.promptInput.text.toString().isEmpty()) {
                    Toast.makeText(r.requireContext(), R.string.prompt_cant_be_empty, Toast.LENGTH_SHORT).show()
                } else {
                    r.callback?.invoke(b.promptInput.text.toString())
                    r.dismiss()
                }
            }
            28 -> {
                val b = target as EnterEmailDialogBinding
                val r = argument as EnterEmailDialog
                val email = b.emailInput.text?.toString()?.trim()
                // An address that fails the pattern sets an error on the input and keeps the
                // dialog open.
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    if (email != null && !email.isBlank()) {
                        // The save runs in an unstructured IO scope, so it outlives the dialog
                        // dismissed just below.
                        CoroutineScope(Dispatchers.IO).launch {
                            EnterEmailDialog.saveEmail(email)
                        }
                    }
                    r.callback?.invoke(email.toString())
                    r.dismiss()
                } else {
                    b.emailInput.error = r.requireContext().getString(R.string.invalid_email)
                }
            }
            else -> {
                // Any kind not listed above reaches this branch and must pass a ShelfRowView and a
                // ShelfRowSpace.
                val r = target as ShelfRowView
                val space = argument as ShelfRowSpace
                val rowUi = r.rowUi
                // A row view with no rowUi ignores the click.
                if (rowUi != null) {
                    r.onAddDecoration(rowUi.row.id, space)
                }
            }
        }
    }
}
