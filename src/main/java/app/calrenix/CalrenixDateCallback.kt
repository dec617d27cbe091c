/*
 * Stores a date picked in the add dialog into the fragment's model and shows its formatted text:
 * kind 0 fills the start date and any other kind fills the end date.
 */
package app.calrenix

import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment

class CalrenixDateCallback(
    private val fragment: AddReadthonDialogFragment,
    private val binding: AddCalrenixFragmentBinding,
    private val kind: Int
) : (Long, String) -> Unit {
    override operator fun invoke(date: Long, formattedDate: String) {
        // Any nonzero kind, such as 1 or -1, writes the end date.
        if (kind != 0) {
            fragment.userCalrenixModel.endDate =  date
            binding.insertEndDate.text = formattedDate
        } else {
            fragment.userCalrenixModel.startDate = date
            binding.insertStartDate.text = formattedDate
        }
    }
}
