/*
 * Handles clicks in the wheel dialog, with kind choosing the action. Kind 0 accepts a spin, kind 1
 * validates the winner, and kind 2 dismisses the dialog. Kinds 3 and above page back or forward
 * and re-render. Both async actions mark the state as working before launching their effect.
 */
package bookshelf

import android.view.View
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.bookshelf.presentation.AcceptTbrSpinEffect
import com.velrefen.draletra.bookshelf.presentation.TbrWheelDialogFragment
import com.velrefen.draletra.bookshelf.presentation.ValidateTbrWinnerEffect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

internal class TbrWheelClickListener(private val kind: Int, private val fragment: TbrWheelDialogFragment) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 ->
      fragment.run {
        viewModel.run {
          if (uiState.value.canSpin) {
            with(uiState) {
              // The pending operation id is read back from the saved state handle. If it is
              // absent, a fresh random UUID is stored there before use.
              val operationId = savedStateHandle.get<String>("pendingOperation")
                ?: UUID.randomUUID().toString().also { savedStateHandle["pendingOperation"] = it }
              update { current ->
                current.copy(working = true)
              }
              viewModelScope.launch { AcceptTbrSpinEffect(this@run, operationId).run() }
            }
          }
        }
      }
      1 ->
      fragment.run {
        viewModel.run {
          with(uiState) {
            // A winner is validated only when a spin exists and the state is neither working nor
            // animating.
            value.spin?.takeUnless { value.working || value.animating }?.let { spin ->
              update { current ->
                current.copy(working = true)
              }
              viewModelScope.launch { ValidateTbrWinnerEffect(this@run, spin).run() }
            }
          }
        }
      }
      2 -> fragment.dismiss()
      3 -> fragment.run { currentPage -= 1; render(viewModel.uiStateFlow.value) }
      else -> fragment.run { currentPage += 1; render(viewModel.uiStateFlow.value) }
    }
  }
}
