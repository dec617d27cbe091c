/*
 * Applies each preferences UI state to the fragment's views. A Fetched state copies four flags
 * from its UI model into the checked state of binding views i, j, o and p. ReloadBottomNavigation
 * calls reloadBottomNavigation on the hosting MainActivity.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import com.velrefen.draletra.ui.mainActivity.MainActivity

import kotlinx.coroutines.flow.FlowCollector

class UserPreferencesFlowCollector(
    private val fragment: UserPreferencesFragment
) : FlowCollector<UserPreferencesViewModel.PreferencesUiState> {

    override suspend fun emit(value: UserPreferencesViewModel.PreferencesUiState) {
        // when is exhaustive over the sealed state class, so a new state subtype needs a branch
        // here.
        when (value) {
            is UserPreferencesViewModel.PreferencesUiState.Fetched -> {
                val uiModel = value.uiModel
                // The binding is read from the fragment on each emission rather than cached.
                val binding = fragment.binding

                binding.i.isChecked = uiModel.calrenixNotification
                binding.j.isChecked = uiModel.showSessionEndDetailsFlow
                binding.o.isChecked = uiModel.sessionEndShowShareDialog
                binding.p.isChecked = uiModel.sessionEndSkipDetailFlowShowShareDialog
            }

            // This is a safe cast, so the event is dropped silently when the fragment has no
            // activity or its host is not MainActivity.
            UserPreferencesViewModel.PreferencesUiState.ReloadBottomNavigation -> {
                (fragment.activity as? MainActivity)?.reloadBottomNavigation()
            }
        }
    }

}
