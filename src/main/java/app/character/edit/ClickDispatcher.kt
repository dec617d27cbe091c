/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance stores
 * an integer type and up to three captured values, and onClick casts those values back to the
 * types the matching branch expects before acting on them. Branches open dialogs, update fragment
 * state, launch a view-model save, or post purchase work to the UI thread. The page-entry branch
 * (21) itself creates a type-22 ClickDispatcher for its close button, so one branch wires a
 * listener that another branch later handles. Callers must pass values in the order each branch
 * casts them, because a mismatch fails with ClassCastException only at click time.
 */
package app.character.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.runtime.g_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.bookdetails.callbacks.BookDetailsNotFinishedAction
import app.bookdetails.callbacks.BookStateAction
import app.callbacks.DispatchLambda
import app.callbacks.MultiClickListener
import app.lambdas2.ReadingSessionCallback
import app.paywall.BlackFridayBuyRunnable
import app.paywall.LifetimeBuyRunnable
import app.paywall.XmasPurchaseTask
import app.draletra.lambdas.MultiActionLambda
import app.quotes.MultiActionClickListener
import app.calrenix.CalrenixDialogAction
import app.calrenix.DispatchingCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.timepicker.MaterialTimePicker
import com.makeramen.roundedimageview.RoundedImageView
import com.revenuecat.purchases.Package
import com.dornetia.sdk.customercenter.CustomerCenterActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.todayInMillis
import com.velrefen.draletra.book_spine.presentation.SpineActionsPopup
import com.velrefen.draletra.book_spine.presentation.SpineFormArtwork
import com.velrefen.draletra.book_spine.presentation.SpinePhotoAction
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController
import com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationOption
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationPurchaseDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfGroupMenuDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfShareAction
import com.velrefen.draletra.bookshelf.presentation.ShelfSharePopup
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog
import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.databinding.DialogBookGoalBinding
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.databinding.CalrenixPagePromptItemBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixPrompt
import com.velrefen.draletra.ui.assistant.AssistantFragment
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.EditBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.SaveBookCharacterLambda
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.EndBookGoalDialog
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailAdapter
import com.velrefen.draletra.ui.covers.CoverActionsPopup
import com.velrefen.draletra.ui.covers.CoverPhotoAction
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup
import com.velrefen.draletra.ui.dialog.FeedbackDialog
import com.velrefen.draletra.ui.dialog.LevelUpDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.myBooks.bookList.BookListAdapter
import com.velrefen.draletra.ui.myBooks.bookList.BookListSort
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment
import com.velrefen.draletra.ui.pro.BlackFridayDialog
import com.velrefen.draletra.ui.pro.LifetimeDialogFragment
import com.velrefen.draletra.ui.pro.XmasDialog
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.SetPageDialog
import com.vanniktech.rxpermission.RealRxPermission
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Shared click listener; [type] selects which screen's handler runs with the captured values. */
class ClickDispatcher(

    val type: Int,

    val first: Any?,

    val second: Any?,

    val third: Any?

) : View.OnClickListener {



    /**
     * Stores the dialog in first, levelText in second and level in third, so the nullable level
     * ends up last even though it is passed second.
     */
    constructor(dialog: LevelUpDialog, level: Int?, levelText: String?) : this(18, dialog, levelText, level)



    /**
     * The clicked view v is never read. Every branch works only from the captured first, second
     * and third values, so an instance behaves the same whichever view it is attached to.
     */
    override fun onClick(v: View) {

        // Any type not listed below, including 28, does nothing (the cases nothing constructs are in
        // OtherClickDispatcher.kt).
        when (type) {

            // Saves a book character. The form values are copied into locals before launch, so the
            // save lambda receives plain strings and booleans rather than views.
            0 -> {

                val dialog = first as EditBookCharacterDialogFragment

                // The second and third values are cast to String without a check, so a caller that
                // stored other types fails here, when the click happens.
                val imageUri = second as String

                val characterId = third as String

                val model = dialog.viewModel

                val name = dialog.viewBinding.etName.text.toString()

                val alias = dialog.viewBinding.etAlias.text.toString()

                val age = dialog.viewBinding.etAge.text.toString()

                val description = dialog.viewBinding.etDescription.text.toString()

                val importance = dialog.viewBinding.etImportance.text.toString()

                val death = dialog.viewBinding.etDeath.text.toString()

                val appearance = dialog.viewBinding.etAppearance.text.toString()

                val traits = dialog.viewBinding.etTraits.text.toString()

                val flaws = dialog.viewBinding.etFlaws.text.toString()

                val changeOverTime = dialog.viewBinding.etChangeOverTime.text.toString()

                val challenges = dialog.viewBinding.etChallenges.text.toString()

                val notes = dialog.viewBinding.etNotes.text.toString()

                // The type checkboxes and gender checkboxes are passed as independent booleans.
                // Nothing here enforces that only one box in each group is checked.
                val primaryFlag = dialog.viewBinding.cbTypeMain.isChecked

                val secondaryFlag = dialog.viewBinding.cbTypeSecondary.isChecked

                val isMale = dialog.viewBinding.cbGenderMale.isChecked

                val isFemale = dialog.viewBinding.cbGenderFemale.isChecked

                val isOther = dialog.viewBinding.cbGenderOther.isChecked

                // Runs in the view model's scope on its own dispatcher, so the save continues
                // after this click but is cancelled along with the view model. The constructed
                // lambda is invoked immediately with ().
                model.viewModelScope.launch(model.dispatcher) {

                    SaveBookCharacterLambda(

                        model, name = name, alias = alias, age = age, description = description, importance = importance, death = death, appearance = appearance, traits = traits, flaws = flaws,

                        changeOverTime = changeOverTime, challenges = challenges, notes = notes, interactWithMain = dialog.viewBinding.etInteractWithMain.text.toString(), mainTypeSelected = primaryFlag, secondaryTypeSelected = secondaryFlag,

                        maleSelected = isMale, femaleSelected = isFemale, otherSelected = isOther, characterId = characterId

                    )()

                }

            }

            // Shows the book-options alert. Negative and neutral both go through BookStateAction,
            // with selector 0 and 1 respectively, while positive goes to
            // BookDetailsNotFinishedAction. The second and third values are both BookModel
            // instances.
            7 -> {

                val self = first as CommonBookDetailsLogic

                val book = second as BookModel

                val bookView = third as BookModel

                val builder = DraletraAlertDialog.Builder(

                    context = self.context,

                    alertType = DraletraAlertDialog.AlertType.BOOK_OPTIONS,

                    negativeListener = { BookStateAction(book, self, bookView, 0).invoke() },

                    positiveListener = { BookDetailsNotFinishedAction(self, bookView, 0).invoke() },

                    neutralListener = { BookStateAction(book, self, bookView, 1).invoke() }

                )

                // Assigned after the builder is constructed and before build(), so the current
                // state is in place when the builder is built.
                builder.bookState = book.bookState

                builder.build()

            }

            // Opens a date picker for the end-of-book goal. Only dates on or after the
            // todayInMillis() instant are allowed.
            8 -> {

                val dialog = first as EndBookGoalDialog

                val binding = second as DialogBookGoalBinding

                // The third value is a mutable holder shared by reference with whoever created
                // this listener. The selection handler can therefore store the chosen Calendar
                // where that creator can read it.
                @Suppress("UNCHECKED_CAST")

                val selectedDate = third as Ref.ObjectRef<Calendar?>

                // DateValidatorPointForward marks every date before the given instant as invalid,
                // so the picker greys out past days.
                val constraints = CalendarConstraints.Builder()

                    .setValidator(DateValidatorPointForward.from(todayInMillis()))

                    .build()

                // Each selection builds a fresh Calendar and passes it, the binding and the holder
                // to DispatchLambda type 13, which is then applied to the picked value.
                dialog.childFragmentManager.showDatePicker(

                    constraints = constraints,

                    onDateSelected = { DispatchLambda(13, Calendar.getInstance(), binding, selectedDate)(it) }

                )

            }

            // Opens the cover picker for the readathon form. The first value is the fragment, the
            // second the main activity and the third the form binding.
            10 -> {

                val self = first as AddReadthonDialogFragment

                val mainActivity = second as MainActivity

                val binding = third as AddCalrenixFragmentBinding

                // Returns early when the fragment has no activity, because the permission helper
                // below needs a live activity instance.
                val activity = self.activity ?: return

                val permission = RealRxPermission.getInstance(activity)

                // The delete-cover button is offered only when a bitmap is already selected. The
                // negative action first requests CAMERA and passes the result to
                // DispatchingCallback type 1 along with the activity and fragment.
                DraletraAlertDialog.Builder(

                    context = self.activity,

                    alertType = DraletraAlertDialog.AlertType.BOOK_COVER_PICKER,

                    showDeleteCoverBtn = self.selectedBitmap != null,

                    removeCoverListener = { g_2(16, self, binding)() },

                    positiveListener = CalrenixDialogAction(self, 0),

                    negativeListener = { permission.requestPermissions(arrayOf("android.permission.CAMERA")) { DispatchingCallback(1, mainActivity, self)(it) } }

                ).build()

            }

            // Applies an orientation chosen from the anchored popup. The popup is dismissed first,
            // then the orientation is stored, any earlier error message is hidden, and the preview
            // is redrawn to match the new value.
            14 -> {

                // This bare cast smart-casts first, so dismiss() can be called on it below without
                // a separate variable.
                first as DraletraAnchoredPopup

                val self = second as ShelfSpineDialog

                val selected = third as BookOrientation

                first.dismiss()

                self.orientation = selected

                self.binding.error.visibility = View.GONE

                self.updatePreview()

            }

            // Copies the picker's hour and minute into the dialog's calendar, leaving the date and
            // seconds untouched. The time is then shown in the locale's format, for example 14:05
            // in a 24-hour locale or 2:05 PM in a 12-hour one.
            15 -> {

                val dialog = first as ReminderDialog

                val timePicker = second as MaterialTimePicker

                val textReminder = third as TextView

                dialog.calendar[Calendar.HOUR_OF_DAY] = timePicker.hour

                dialog.calendar[Calendar.MINUTE] = timePicker.minute

                textReminder.text = android.text.format.DateFormat.getTimeFormat(dialog.requireContext()).format(dialog.calendar.time)

            }

            // Flips the prompt's checked flag in place, then asks the view model to re-evaluate
            // the costume unlock for the current page model.
            19 -> {

                val prompt = first as CalrenixPrompt

                val fragment = second as CalrenixPageFragment

                val binding = third as CalrenixPagePromptItemBinding

                prompt.checked = !prompt.checked

                // showSnackbar = false makes the connectivity check quiet, so tapping a prompt
                // while offline shows no snackbar.
                fragment.getCalrenixViewModel().unlockCalrenixCostume(fragment.calrenixModel, fragment.hasInternetConnection(showSnackbar = false))

                // Checked prompts are tinted draletra_green; unchecked ones use achi_unlocked.
                val tintColor = if (prompt.checked) R.color.draletra_green else R.color.achi_unlocked

                (binding.imageView as android.widget.ImageView).imageTintList = ContextCompat.getColorStateList(fragment.requireContext(), tintColor)

            }

            // Toggles one day in the onboarding alarm selection. The collection is replaced rather
            // than mutated: tapping Tue on {Mon} gives {Mon, Tue}, and tapping Tue again gives
            // {Mon}.
            20 -> {

                val dayLetter = first as OnboardingAlarmFragment

                val previousSelection = second as String

                val dayView = third as TextView

                // contains is checked before adding, so repeated taps alternate between adding and
                // removing and never add the same entry twice.
                val days = if (dayLetter.selectedDays.contains(previousSelection)) {

                    dayLetter.selectedDays - previousSelection

                } else {

                    dayLetter.selectedDays + previousSelection

                }

                dayLetter.selectedDays = days

                // The view's selected state is derived from the new collection, so the highlight
                // always matches what is stored.
                dayView.isSelected = days.contains(previousSelection)

            }

            // Opens the page-entry dialog for the current reading session. The first value is the
            // fragment, the second the book and the third the screen binding.
            21 -> {

                val fragment = first as ReadingSessionDialogFragment

                val book = second as BookModel

                val binding = third as FragmentContinueReadingBinding

                // The session is paused while the page dialog is open; its dismiss resumes it.
                fragment.togglePauseResume(resume = false)

                val context = fragment.requireContext()

                // The same callback is handed to both the builder and the dialog, so the session
                // is resumed whichever of them reports the dismissal.
                val onDismiss = ReadingSessionCallback(fragment, 0)

                // This builder is never built. It only supplies the total-pages title, the
                // positive callback and hideKeyboard to the submit and close listeners, while the
                // dialog itself is assembled by hand below.
                val builder = SetPageDialog.Builder(

                    context = context,

                    title = book.totalPages,

                    positiveButton = DispatchLambda(20, binding, fragment, book) as (Int) -> Unit,

                    onDismissListener = onDismiss

                )

                val dialog = SetPageDialog(context, 0)

                dialog.onDismissListener = onDismiss

                // Window features must be requested before any content is added, so this call
                // comes before setView and show.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                dialog.setCancelable(true)

                val layout = View.inflate(context, R.layout.dialog_set_page, null)

                // Views are looked up by id, and each listener is attached with ?., so a layout
                // that lacks one of these buttons simply leaves that button without a listener.
                val submitBtn = layout.findViewById<View>(R.id.submitBtn)

                val closeBtn = layout.findViewById<View>(R.id.closeBtn)

                val pageInput = layout.findViewById<EditText>(R.id.pageInput)

                val hintView = layout.findViewById<TextView>(R.id.hintView)

                val positiveBtn = layout.findViewById<ImageButton>(R.id.positiveBtn)

                // Shared flag toggled by the positive button and read on submit
                val isPositive = Ref.BooleanRef()

                // Starts as true, so a submit made without touching the positive button uses the
                // positive setting.
                isPositive.element = true

                positiveBtn?.setOnClickListener(MultiActionClickListener(16, positiveBtn, isPositive))

                submitBtn?.setOnClickListener(MultiClickListener(5, builder, pageInput, isPositive, dialog))

                // Passes the builder, input and dialog in exactly the order that branch 22 casts
                // them.
                closeBtn?.setOnClickListener(ClickDispatcher(22, builder, pageInput, dialog))

                dialog.setView(layout)

                dialog.show()

            }

            // Hides the keyboard for the page input before dismissing, so the keyboard does not
            // stay open after the dialog closes.
            22 -> {

                val builder = first as SetPageDialog.Builder

                val input = second as EditText

                val dialog = third as SetPageDialog

                builder.hideKeyboard(input)

                dialog.dismiss()

            }

            // The three purchase branches run their task on the UI thread of the hosting activity.
            // If the dialog is no longer attached, activity is null and no purchase work starts.
            23 -> {

                val dialog = first as BlackFridayDialog

                val getPackageTask = second as Package

                val origin = third as ProDialogOrigin

                dialog.activity?.runOnUiThread(BlackFridayBuyRunnable(getPackageTask, dialog, origin))

            }

            24 -> {

                val dialog = first as LifetimeDialogFragment

                val getPackageTask = second as Package

                val origin = third as ProDialogOrigin

                dialog.activity?.runOnUiThread(LifetimeBuyRunnable(getPackageTask, dialog, origin))

            }

            // Unlike branches 23 and 24, this branch expects the origin in second and the package
            // in third.
            25 -> {

                val dialog = first as XmasDialog

                val origin = second as ProDialogOrigin

                val getPackageTask = third as Package

                dialog.activity?.runOnUiThread(XmasPurchaseTask(dialog, origin, getPackageTask))

            }

            // Dismisses the popup before invoking the callback, so the popup is already closed
            // when the chosen photo action runs.
            27 -> {

                val self = first as SpineActionsPopup

                // Because of type erasure, the lambda's parameter type cannot be checked at cast
                // time, so a wrongly typed callback fails only when it is invoked.
                @Suppress("UNCHECKED_CAST")
                val callback = second as (SpinePhotoAction) -> Unit

                val action = third as SpinePhotoAction

                self.popup.dismiss()

                callback.invoke(action)

            }

        }

    }



}
