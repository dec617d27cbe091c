/*
 * Handles the dialog's close and save buttons. On save it validates the form, copies name and
 * description into the fragment's userCalrenixModel, then saves in the view model's coroutine
 * scope, and afterwards runs userSession and dismisses the fragment.
 */
package app.calrenix

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import textutils.isBlankText

// Mode 0 closes the dialog, any other mode saves the new calrenix
class CalrenixButtonListener(private val fragment: AddReadthonDialogFragment, private val mode: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (mode) {
			0 -> fragment.dismiss()
			else -> {
				val insertName = fragment.binding.insertName.text
				val insertDescription = fragment.binding.insertDescription.text
				val insertStartDate = fragment.binding.insertStartDate.text
				val insertEndDate = fragment.binding.insertEndDate.text

				// Saving needs a picked bitmap, four non-blank fields and at least one goal item;
				// prompts are optional. A null text fails the check, since null == false is false.
				if (fragment.selectedBitmap != null &&
					insertName?.isBlankText() == false &&
					insertDescription?.isBlankText() == false &&
					insertStartDate?.isBlankText() == false &&
					insertEndDate?.isBlankText() == false &&
					fragment.binding.goalsList.childCount != 0) {

					// Set values
					fragment.userCalrenixModel.calrenixName = fragment.binding.insertName.text.toString()
					fragment.userCalrenixModel.calrenixDescription = fragment.binding.insertDescription.text.toString()

					// Save the calrenix in the background
					val viewModel = fragment.viewModel
					// The view model, the model and the sign-in state are read at click time and
					// captured by the coroutine.
					val calrenixModel = fragment.userCalrenixModel
					val isUserSignedIn = fragment.isUserSignedIn()
					// Only a weak reference reaches the save, so the coroutine does not keep the
					// bitmap alive.
					val bitmapReference = WeakReference(fragment.selectedBitmap)
					viewModel.viewModelScope.launch {
						CalrenixSuspendLambda().addCalrenix(viewModel, bitmapReference, calrenixModel, isUserSignedIn)
						// Once it is stored, the list refreshes and the dialog (whose scope this is) closes.
						fragment.userSession?.invoke()
						fragment.dismiss()
					}

				} else {
					Toast.makeText(
						fragment.requireContext(),
						R.string.complete_mandatory_field,
						Toast.LENGTH_SHORT
					)
						.show()
				}
			}
		}
	}
}
