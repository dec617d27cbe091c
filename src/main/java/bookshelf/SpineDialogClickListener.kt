/*
 * Handles two buttons of the spine dialog, chosen by action. Action 0 inflates an orientation
 * picker, checks the option matching the dialog's orientation, and shows it anchored to the
 * orientation button; picking an option reports it back to the dialog. Any other action disables
 * the save button and launches saveEdit with an EditBook built from the dialog's draft and
 * settings.
 */
package bookshelf

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup
import kotlinx.coroutines.launch

/**
 * An action of 0 opens the orientation popup, and any other value saves.
 */
class SpineDialogClickListener(
    val dialog: ShelfSpineDialog,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Dismisses any open popup first, so at most one is stored on the dialog.
                dialog.popup?.dismiss()
                val root =
                    LayoutInflater
                        .from(dialog.context)
                        .inflate(R.layout.popup_shelf_orientation, null, false)
                // Binds the popup's views, failing on the first one that is missing
                var missingId = R.id.orientationCover
                val coverView = ViewBindings.findChildViewById<CheckedTextView>(root, R.id.orientationCover)
                if (coverView != null) {
                    missingId = R.id.orientationHorizontal
                    val horizontalView =
                        ViewBindings.findChildViewById<CheckedTextView>(root, R.id.orientationHorizontal)
                    if (horizontalView != null) {
                        missingId = R.id.orientationVertical
                        val verticalView =
                            ViewBindings.findChildViewById<CheckedTextView>(root, R.id.orientationVertical)
                        if (verticalView != null) {
                            val layout = root as LinearLayout
                            val popup = DraletraAnchoredPopup(layout, 224, 8)
                            dialog.popup = popup
                            // Clears dialog.popup only while it still refers to this popup, so an
                            // old popup closing late cannot drop the reference to a newer one.
                            popup.popupWindow.setOnDismissListener(
                                PopupWindow.OnDismissListener {
                                    if (dialog.popup === popup) dialog.popup = null
                                },
                            )
                            // Options are wired in the order vertical, horizontal, cover, each
                            // paired with the orientation it selects.
                            for ((optionView, orientation) in listOf(
                                verticalView to BookOrientation.VERTICAL,
                                horizontalView to BookOrientation.HORIZONTAL,
                                coverView to BookOrientation.COVER,
                            )) {
                                // Only the option equal to the dialog's current orientation is
                                // checked. That option gets the tinted check icon and 12dp start
                                // padding, while unchecked ones get no icon and 44dp.
                                optionView.isChecked = orientation == dialog.orientation
                                val checkIcon =
                                    if (optionView.isChecked) {
                                        // mutate() gives this option its own drawable state, so
                                        // the tint does not carry over to other uses of the same
                                        // drawable.
                                        dialog.context
                                            .getDrawable(R.drawable.shelf_ic_check)
                                            ?.mutate()
                                            ?.apply { setTint(optionView.currentTextColor) }
                                    } else {
                                        null
                                    }
                                optionView.setCompoundDrawablesRelativeWithIntrinsicBounds(checkIcon, null, null, null)
                                optionView.setPaddingRelative(
                                    dialog.dpToPx(if (optionView.isChecked) 12 else 44),
                                    optionView.paddingTop,
                                    optionView.paddingEnd,
                                    optionView.paddingBottom,
                                )
                                // Choosing an option closes the popup before reporting the choice.
                                optionView.setOnClickListener {
                                    popup.dismiss()
                                    dialog.onOrientationSelected(orientation)
                                }
                            }
                            val anchor = dialog.binding.orientationButton
                            // Returning here skips the throw below, which is reached only when a
                            // lookup failed.
                            popup.show(anchor, anchor, null)
                            return
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId),
                )
            }
            else -> {
                val binding = dialog.binding
                // The enabled flag guards against double saves: the first click disables the
                // button, so later clicks do nothing unless it is enabled again.
                if (binding.saveButton.isEnabled) {
                    binding.saveButton.isEnabled = false
                    val sizeDraft = dialog.sizeDraft
                    val bookId = sizeDraft.book.bookId
                    val baseSize = sizeDraft.baseSize
                    val sizeOverride = sizeDraft.sizeOverride
                    ShelfEditCommand.SetBookDimensions(bookId, baseSize, sizeOverride)
                    // Combines the draft's base size and override with the dialog's orientation,
                    // flip and label, keyed by the shelf item's id.
                    val book =
                        ShelfEditCommand.EditBook(
                            dialog.item.item.id,
                            dialog.orientation,
                            baseSize,
                            sizeOverride,
                            dialog.flipped,
                            dialog.label,
                        )
                    // The save runs in the dialog's own coroutine scope, not on the click thread.
                    dialog.scope.launch {
                        dialog.saveEdit(book)
                    }
                }
            }
        }
    }
}
