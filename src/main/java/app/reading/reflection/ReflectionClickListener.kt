/*
 * Handles the two buttons of the reflection dialog, with kind choosing the action. Kind 0, on
 * continueBtn, works in two stages: the first click hides the plus/minus controls and maybe-later,
 * relabels the button and starts the countdown, and a later click asks for confirmation through an
 * END_REFLECTION alert. Kind 1 submits the typed reflection, clears the model's
 * showReflectionDialog flag and launches ReadDismissCounterJob. Any other kind does nothing.
 */
package app.reading.reflection

import android.view.View
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingReflectionDialogBinding
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadDismissCounterJob
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionDialog
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReflectionCountdownTimer
import kotlinx.coroutines.launch

class ReflectionClickListener(private val kind: Int, private val dialog: ReadingReflectionDialog, private val binding: ReadingReflectionDialogBinding, private val model: EndSessionFlowModel?) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        // plusHolder's visibility serves as the stage flag: once the branch below hides it, every
        // later click takes the else branch.
        if (binding.plusHolder.visibility == View.VISIBLE) {
          binding.minusHolder.visibility = View.GONE
          binding.plusHolder.visibility = View.GONE
          binding.maybeLatterBtn.visibility = View.GONE
          binding.continueBtn.text = dialog.requireContext().getString(R.string.end)
          ReflectionCountdownTimer(dialog, binding, dialog.remainingMillis).start()
        } else {
          DraletraAlertDialog.Builder(dialog.requireContext(), DraletraAlertDialog.AlertType.END_REFLECTION, onAendingBtn = com.dornetia.sdk.billing.a_2(10, dialog, binding, model)).show()
        }
      }
      1 -> {
        val reflectionText = binding.reflectionInput.text?.toString()!!
        // A null model sends a null page and a null book id.
        val str1 = model?.pageNr
        val str2 = model?.bookId
        ReadingReflectionDialog.submitReflection(dialog, reflectionText, str1, str2)
        model?.showReflectionDialog = false
        val viewmodel = dialog.flowViewModel.value
        viewmodel.viewModelScope.launch(viewmodel.dispatcher, block = ReadDismissCounterJob(viewmodel, null))
      }
    }
  }
}
