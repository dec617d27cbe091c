/*
 * Saves the inverse of the don't-show-again checkbox as the rate dialog preference, using the
 * (Realm, Boolean) UserPreferencesUpdate mode on the default Realm, which use closes afterward.
 */
package app.draletra.tasks

import com.velrefen.draletra.databinding.DialogRateBinding
import com.velrefen.draletra.ui.dialog.RateDialog
import io.realm.Realm

class RateDialogSaveCoroutine(private val dialog: RateDialog) {
    fun save() {
        val showRateDialog: Boolean = !dialog.binding.dontShowAgainCheckBox.isChecked
        Realm.getDefaultInstance().use { realmInstance ->
            realmInstance.executeTransaction(UserPreferencesUpdate(realmInstance, showRateDialog))
        }
    }
}
