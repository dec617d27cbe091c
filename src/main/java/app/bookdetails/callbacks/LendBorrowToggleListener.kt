/*
 * Reacts to the lend or borrow checkbox on the book-detail screen being unchecked: mode 0 handles
 * the lent box and any other mode the borrowed box. Checking a box does nothing here; an uncheck
 * resets the box's label, disables the box and reports the change through the shared callback.
 */
package app.bookdetails.callbacks

import android.widget.CompoundButton
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents

class LendBorrowToggleListener constructor(
    val binding: FragmentBookDetailBinding,
    val control: CommonBookDetailsLogic,
    val mode: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean,
    ) {
        when (mode) {
            0 -> {
                // Only unchecking acts: the label is reset, the box is disabled against further
                // user toggling, and a Lend event with false and no name is sent.
                if (!isChecked) {
                    binding.bookLentCheckBox.text = control.context.getString(R.string.book_not_lent)
                    binding.bookLentCheckBox.isEnabled = false
                    control.callback(BookDetailsUserEvents.Lend(false, null))
                }
            }
            else -> {
                // Any mode but 0, for example 1, handles the borrowed box the same way and sends a
                // Borrow event.
                if (!isChecked) {
                    binding.bookBorrowedCheckBox.text =
                        control.context.getString(R.string.book_not_borrowed)
                    binding.bookBorrowedCheckBox.isEnabled = false
                    control.callback(BookDetailsUserEvents.Borrow(false, null))
                }
            }
        }
    }
}
