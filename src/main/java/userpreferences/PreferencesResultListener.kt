/*
 * Handles two callbacks: a fragment result that carries the chosen language name, and the outcome
 * of the notification-permission request.
 */
package userpreferences

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment
import com.velrefen.draletra.ui.settings.userPreferences.language.AppLanguage
import com.velrefen.draletra.openAppSettings
import language.LanguageSelectedAction

class PreferencesResultListener(val fragment:UserPreferencesFragment):FragmentResultListener, ActivityResultCallback<Boolean> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing key, or a name that matches no AppLanguage entry exactly, returns without any
        // action.
        result.getString("language")?.let {
            val language = AppLanguage.entries.find { appLanguage ->
                appLanguage.name == it } ?: return

            // The action is posted to the root view's message queue, so it runs later on the main
            // thread instead of inside this callback.
            fragment.binding.root.post(LanguageSelectedAction(language, 26))
        }
    }

    override fun onActivityResult(isGranted: Boolean) {
        // When permission is granted, the allow button shows thanks and ignores further clicks,
        // and no dialog appears.
        if (isGranted) {
            fragment.binding.allowBtn.apply {
                text = fragment.getString(R.string.thank_you)
                isClickable = false
            }
            return
        }
        // When permission is denied, nothing is shown if build returns null; otherwise the
        // dialog's positive button opens the app settings.
        DraletraAlertDialog.Builder(
            context = fragment.requireContext(),
            alertType = DraletraAlertDialog.AlertType.NOTIFICATIONS_PERMISSION_DENIED,
            positiveListener = { fragment.requireActivity().openAppSettings() }
        )
            .build()?.show()
    }
}
