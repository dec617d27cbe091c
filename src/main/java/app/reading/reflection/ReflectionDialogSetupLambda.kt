/*
 * Runs as a suspend body during dialog setup: it reads the model argument, waits, pulses the image
 * and only then wires the button listeners.
 */
package app.reading.reflection

import com.velrefen.draletra.animateAlpha
import com.velrefen.draletra.databinding.ReadingReflectionDialogBinding
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionDialog
import kotlinx.coroutines.delay

// Pulses the reflection image, then attaches ReflectionPromptClickListener to plusHolder and
// minusHolder and ReflectionClickListener with kinds 0/1 to continueBtn and maybeLatterBtn.
class ReflectionDialogSetupLambda(private val dialog: ReadingReflectionDialog, private val binding: ReadingReflectionDialogBinding) {
  suspend fun run() {
    // This is null when the dialog has no arguments or no such key, and the button listeners then
    // receive a null model.
    val endSessionFlowModel = dialog.arguments?.getParcelable<EndSessionFlowModel>("END_SESSION_FLOW_MODEL_ARG")
    // The listeners are set only after both delays, 650 ms in total; if the coroutine is cancelled
    // during a delay, none of them is attached.
    delay(500)
    animateAlpha(binding.reflectImg, 0.85f, 100)
    delay(150)
    animateAlpha(binding.reflectImg, 1.0f, 100)
    binding.plusHolder.setOnClickListener(ReflectionPromptClickListener(dialog, binding, 0))
    binding.minusHolder.setOnClickListener(ReflectionPromptClickListener(dialog, binding, 1))
    binding.continueBtn.setOnClickListener(ReflectionClickListener(0, dialog, binding, endSessionFlowModel))
    binding.maybeLatterBtn.setOnClickListener(ReflectionClickListener(1, dialog, binding, endSessionFlowModel))
  }
}
