/*
 * Reacts to the two settings switches, with `callSite` choosing which one. Each change is saved by
 * launching `SettingsToggleUpdater` in the view model's scope. The dark-mode switch first applies
 * the night mode and the activity theme, then saves.
 */
package app.settings

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

class SettingsCheckedListener(
    private val fragment: SettingsFragment,
    private val callSite: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (callSite) {
            0 -> {
                val viewModel = fragment.settingsViewModel
                // Mode 0 of the updater handles this switch. Running in `viewModelScope` lets the
                // save finish even if the fragment's view goes away.
                viewModel.viewModelScope.launch { SettingsToggleUpdater(viewModel, isChecked, 0)() }
            }
            else -> {
                // Any `callSite` other than 0 is treated as the dark-mode switch.
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    (fragment.context as? MainActivity)?.applyTheme()
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    (fragment.context as? MainActivity)?.applyTheme()
                }
                val viewModel = fragment.settingsViewModel
                viewModel.viewModelScope.launch { SettingsToggleUpdater(viewModel, isChecked, 1)() }
            }
        }
    }
}
