package app.draletra.tasks

import com.velrefen.draletra.ui.dialog.RateDialog

suspend fun RateDialog.dismissRateDialog() {
    // The show-rate preference is saved before dismiss is called.
    saveShowRatePreference()
    dismiss()
}
