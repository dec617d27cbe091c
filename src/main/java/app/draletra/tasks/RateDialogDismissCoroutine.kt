package app.draletra.tasks

import com.velrefen.draletra.ui.dialog.RateDialog

suspend fun RateDialog.dismissRateDialog() {
    // prepareForDismiss always completes before dismiss is called.
    prepareForDismiss()
    dismiss()
}
