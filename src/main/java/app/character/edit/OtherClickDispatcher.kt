/*
 * Provides a click handler that picks its action from an integer type and reads its three
 * constructor values as that type's objects. Some cases toggle selection in list adapters. Others
 * close an anchored popup or dialog and then pass the chosen item to a callback. Others buy or
 * apply a shelf decoration, share text through a chooser, or post a delayed level-up share. Any
 * type not listed falls to the else branch, which treats the values as a spine photo controller, a
 * preview view and an anchor image and opens the spine actions popup. Nothing is returned; every
 * effect goes through adapters, callbacks, dialogs and popups.
 */
package app.character.edit

// Left out of the build (README): the cases of ClickDispatcher that nothing in this version constructs
// (types 1-6, 9, 11-13, 16-18, 26 and the spine photo fallback), written against another
// version's classes (applovin and customer-center internals, BookListOptionsPopup,
// DiscoverySavedReference, the shelf decoration dialogs' billing, the spine photo controller).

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
import app.lambdas2.CollectionPickedCallback
import app.lambdas2.ReadingSessionCallback
import app.paywall.BlackFridayBuyRunnable
import app.paywall.LifetimeBuyRunnable
import app.paywall.XmasPurchaseTask
import app.draletra.lambdas.MultiActionLambda
import app.quotes.MultiActionClickListener
import app.calrenix.CalrenixDialogAction
import app.runnables.DispatchRunnable
import app.util.DiscoverySavedReference
import com.applovin.impl.sdk.k_2
import com.applovin.impl.y1_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.timepicker.MaterialTimePicker
import com.makeramen.roundedimageview.RoundedImageView
import com.revenuecat.purchases.Package
import com.dornetia.sdk.customercenter.CustomerCenterActivity
import com.dornetia.sdk.customercenter.PurchasePresentation
import com.dornetia.sdk.customercenter.ResolvedPath
import com.twodoor.draletra.R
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
import com.velrefen.draletra.ui.myBooks.bookList.BookListOptionsPopup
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

/**
 * The role of first, second and third changes with the case. In case 1 the book is first and the
 * adapter second, while in case 5 the adapter is first and the book second. Each case must be
 * built with its values in its own order.
 */
class OtherClickDispatcher(val type: Int, val first: Any?, val second: Any?, val third: Any?) {

    /**
     * v is used only by cases 2 to 4, which pass it on. Every other case ignores the clicked view.
     */
    fun onClick(v: View) {

        when (type) {

            // Flips isSelected on the shared book object in place, then reports the holder's
            // position. The position is read at click time, so it reflects any moves since the row
            // was bound.
            1 -> {

                @Suppress("UNCHECKED_CAST")

                val self = second as CollectionDetailAdapter

                @Suppress("UNCHECKED_CAST")

                val holder = third as CollectionDetailAdapter.CollectionDetailsItemHolderView

                val book = first as BookModel

                book.isSelected = !book.isSelected

                self.onSelectionChanged.invoke(holder.adapterPosition)

            }

            // Cases 2 to 4 pass the three values and the clicked view straight to static methods
            // of the named classes.
            2 -> y1_2.U(first as y1_2, second as Activity, third as k_2?, v)

            3 -> CustomerCenterActivity.P0(first as CustomerCenterActivity, second as String, third as MaterialButton, v)

            4 -> CustomerCenterActivity.W0(first as CustomerCenterActivity, second as ResolvedPath, third as PurchasePresentation, v)

            // In selection mode the click toggles the book's id in selectedIds, redraws that row
            // and reports the new count. For example, with {a, b} selected, a click on b leaves
            // {a} and reports 1. A book with a null localId is ignored in selection mode, but
            // outside it onBookClick still receives the null id.
            5 -> {

                val self = first as BookListAdapter

                val model = second as BookModel

                val holder = third as BookListAdapter.BookViewHolder

                if (self.isSelectionMode) {

                    model.localId?.let { id ->

                        if (self.selectedIds.contains(id)) self.selectedIds.remove(id) else self.selectedIds.add(id)

                        // bindingAdapterPosition redraws just the clicked row, and the count
                        // callback runs after the set has changed.
                        self.notifyItemChanged(holder.bindingAdapterPosition)

                        self.onSelectionCountChanged.invoke(self.selectedIds.size)

                    }

                } else {

                    self.onBookClick.invoke(model.localId)

                }

            }

            // The popup is dismissed before the callback runs, so any UI the callback opens does
            // not appear while the popup is still showing.
            6 -> {

                val popup = first as BookListOptionsPopup

                val callback = second as DiscoverySavedReference

                @Suppress("UNCHECKED_CAST")

                val sort = third as BookListSort

                popup.anchoredPopup.dismiss()

                callback.invoke(sort)

            }

            // Same dismiss-then-callback order as case 6, carrying the chosen cover photo action.
            9 -> {

                val popup = first as CoverActionsPopup

                val callback = second as com.dornetia.sdk.billing.b

                val action = third as CoverPhotoAction

                popup.anchoredPopup.dismiss()

                callback.invoke(action)

            }

            // A decoration that does not fit ignores the click. One that is unlocked, or priced at
            // 0 or less, never opens the purchase dialog. Only a fitting, locked decoration with a
            // positive diamond price reaches the purchase dialog. For example, a locked option
            // priced 50 opens the dialog, while a locked option priced 0 closes this dialog and
            // calls dataSource.
            11 -> {

                val option = first as ShelfDecorationOption

                val decoration = second as ShelfDecoration

                val self = third as ShelfDecorationDialog

                if (!option.fits) return

                if (option.unlocked || decoration.diamondPrice <= 0) {

                    // fits was already checked above, so every unlocked option goes to billing
                    // with the decoration id, and the dialog is dismissed afterwards.
                    if (!option.unlocked) {

                        self.dismiss()

                        self.dataSource.invoke()

                    } else if (option.fits) {

                        self.billing.invoke(decoration.id)

                        self.dismiss()

                    }

                    return

                }

                // Blocks a second purchase dialog while one is showing. A stored dialog that has
                // been closed reports isShowing false and is replaced.
                val existingDialog = self.purchaseDialog

                if (existingDialog?.isShowing == true) return

                // The id and price come from option.decoration, not from the decoration passed in
                // second. The confirm handler is built from this dialog and the option.
                val dialog = ShelfDecorationPurchaseDialog(

                    context = self.context,

                    decorationId = option.decoration.id,

                    decorationName = option.name,

                    diamondPrice = option.decoration.diamondPrice,

                    onConfirm = g_2(20, self, option)

                )

                // Stored so that the isShowing guard above sees this dialog on the next click.
                self.purchaseDialog = dialog

                dialog.show()

            }

            // A disabled button does nothing. Otherwise the menu closes first and then the
            // listener gets the orientation tied to that button.
            12 -> {

                val button = first as MaterialButton

                val self = second as ShelfGroupMenuDialog

                val orientation = third as BookOrientation

                if (!button.isEnabled) return

                self.dismiss()

                self.listener.invoke(orientation)

            }

            // Same dismiss-then-callback order as cases 6 and 9, carrying the share action.
            13 -> {

                val popup = first as ShelfSharePopup

                val callback = second as DiscoverySavedReference

                val action = third as ShelfShareAction

                popup.anchoredPopup.dismiss()

                callback.invoke(action)

            }

            // The wotd_share string is used as a format pattern, and word and definition fill its
            // placeholders in that order. The chooser is titled with share_using.
            16 -> {

                val self = first as AssistantFragment

                val word = second as String

                val definition = third as String

                val shareIntent = Intent(Intent.ACTION_SEND).apply {

                    type = "text/plain"

                    putExtra(Intent.EXTRA_TEXT, String.format(self.resources.getString(R.string.wotd_share), word, definition))

                }

                self.startActivity(Intent.createChooser(shareIntent, self.resources.getString(R.string.share_using)))

            }

            // The dialog is dismissed before the text is handed on. A null EditText passes null,
            // and a null onSubmit means nothing is called.
            17 -> {

                val dialog = first as FeedbackDialog

                val builder = second as FeedbackDialog.Builder

                val editText = third as EditText?

                dialog.dismiss()

                builder.onSubmit?.invoke(editText?.text?.toString())

            }

            // Builds the share text right away but hands it to DispatchRunnable with the dialog,
            // posted to run 500 ms later on the Handler created here.
            18 -> {

                val self = first as LevelUpDialog

                val levelText = second as String?

                val level = third as Int?

                val shareText = self.getString(R.string.level_up_share_text, level.toString(), levelText)

                val handler = Handler()

                handler.postDelayed(DispatchRunnable(23, self, shareText), 500)

            }

            // Passes the book list, plus a callback built from the collection button and the
            // fragment. If mainScreenCommonLogic is null, the click does nothing.
            26 -> {

                val fragment = first as MainCarouselFragment

                @Suppress("UNCHECKED_CAST")

                val books = second as List<BookModel>

                @Suppress("UNCHECKED_CAST")

                val myCollectionButton = third as TextView

                fragment.mainScreenCommonLogic?.showGaldaVan(books, CollectionPickedCallback(8, myCollectionButton, fragment))

            }

            else -> {

                // Any type not matched above lands here, so its three values must be a
                // SpinePhotoController, a SpinePhotoPreviewView and a RoundedImageView.
                val controller = first as SpinePhotoController

                val preview = second as SpinePhotoPreviewView

                val anchor = third as RoundedImageView

                (controller.fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(preview.windowToken, 0)

                // Closes any popup still open from an earlier click before a new one is built.
                controller.actionsPopup?.popup?.dismiss()

                // The view model and the form's current value are cast. Any other form type throws
                // ClassCastException before a popup is shown.
                val form = (controller.modelProvider() as BaseAddEditBookViewModel).spineForm.flow.value as SpineFormArtwork

                // Generate is enabled when either a local file or a catalog URL exists. For
                // example, a null localFile with a set catalogUrl still enables it.
                val hasGenerated = form.localFile != null || form.catalogUrl != null

                val action = MultiActionLambda(3, controller, form)

                val popup = SpineActionsPopup(

                    editView = preview,

                    generateEnabled = hasGenerated,

                    action = action

                )

                // Shown against the preview, aligned to the anchor image with 4 added to the
                // horizontal offset.
                DraletraAnchoredPopup.show(

                    popupWindow = popup.popup,

                    anchorView = preview,

                    alignTargetView = anchor,

                    additionalXOffset = 4

                )

                // Kept on the controller so the next click can dismiss it at the start of this
                // branch.
                controller.actionsPopup = popup

            }

        }
    }
}
