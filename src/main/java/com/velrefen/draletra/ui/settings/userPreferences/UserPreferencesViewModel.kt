/*
 * Loads the stored user preferences once, when the view model is created. It keeps them in
 * preferences and publishes a Fetched state with a UI model built from them through a replaying
 * SharedFlow. updatePreferences launches a save carrying only the flags the caller names. Both the
 * load and every save run in viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.userPreferences.models.UserPreferencesUiModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class UserPreferencesViewModel(
    val fetchPreferencesUseCase: FetchUserPreferencesUseCase,
    val updatePreferencesUseCase: UpdateUserPreferencesUseCase,
) : ViewModel() {

    // State
    sealed class PreferencesUiState {
        data class Fetched(val uiModel: UserPreferencesUiModel) : PreferencesUiState()
        /**
         * As a data object it gets a readable toString and value-based equals.
         */
        data object ReloadBottomNavigation : PreferencesUiState()
    }

    /**
     * With replay = 1, a collector that subscribes later, such as a recreated view, immediately
     * receives the most recently emitted state of either kind.
     */
    val mutableState = MutableSharedFlow<PreferencesUiState>(replay = 1)
    val state: SharedFlow<PreferencesUiState> = mutableState
    /**
     * This stays null until the init fetch returns, and it also stays null if that fetch fails.
     */
    var preferences: UserPreferences? = null

    init {
        viewModelScope.launch {
            // If this throws, the coroutine fails in viewModelScope and no Fetched state is ever
            // emitted.
            val preference = fetchPreferencesUseCase.fetchPreferences()
            preferences = preference
            // preferences is assigned before the emit, so a collector reacting to Fetched already
            // sees it set.
            mutableState.emit(
                PreferencesUiState.Fetched(
                    uiModel = UserPreferencesUiModel(
                        showCarousel = preference.showCarousel,
                        calrenixNotification = preference.receiveCalrenixNotifications,
                        showSessionEndDetailsFlow = preference.showSessionEndDetailedFlow,
                        sessionEndShowShareDialog = preference.showSolnoRenDialog,
                        sessionEndSkipDetailFlowShowShareDialog = preference.showDetailedFlowSolnoRenDialog,
                    )
                )
            )
        }
    }

    /**
     * Each flag defaults to null, so a caller can name only the one that changed. The four values
     * reach savePreferences in this order, and the launched Job is returned.
     */
    fun updatePreferences(
        receiveCalrenixNotifications: Boolean? = null,
        sessionEndDetailsFlow: Boolean? = null,
        showSolnoRenDialog: Boolean? = null,
        showDetailedFlowSolnoRenDialog: Boolean? = null,
    ) = viewModelScope.launch {
        savePreferences(
            receiveCalrenixNotifications,
            sessionEndDetailsFlow,
            showSolnoRenDialog,
            showDetailedFlowSolnoRenDialog,
        )
    }

}
