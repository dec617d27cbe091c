package app.reading.reflection

import adapter.BackgroundTask
import com.velrefen.draletra.googleAdsHelper
import com.velrefen.draletra.models.readingSessions.SessionFlowEndPopupType
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionDialog
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReflectionStateCollector
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Coroutine bodies of the reflection dialog: 0 ends the session flow and may show an ad,
// 1 runs that on the IO dispatcher and then closes the dialog, any other kind collects
// the view model's events.
class ReflectionDialogCoroutine(private val kind: Int, private val dialog: ReadingReflectionDialog) {
  suspend fun run() {
    when (kind) {
      0 -> {
        val flowHelper = dialog.flowHelper.value
        // This cast fails unless the dialog is hosted by MainActivity.
        val activity = dialog.activity as MainActivity
        val res = flowHelper.showTrialPaywallOrProceed(activity, false)
        if (res == SessionFlowEndPopupType.AD) {
          val ads = dialog.googleAdsHelper()
          val act = dialog.requireActivity() as MainActivity
          // Only an AD result reaches this, and this block runs on the main dispatcher.
          withContext(Dispatchers.Main) { BackgroundTask(ads, act, 23).invoke(null) }
        }
      }
      1 -> {
        // This suspends until the kind-0 body, including any switch to Main, finishes, so the
        // dismiss happens only afterwards.
        withContext(Dispatchers.IO) { ReflectionDialogCoroutine(0, dialog).run() }
        dialog.dismiss()
      }
      else -> {
        // This suspends for as long as events keeps emitting.
        dialog.flowViewModel.value.events.collect(ReflectionStateCollector(dialog))
      }
    }
  }
}
