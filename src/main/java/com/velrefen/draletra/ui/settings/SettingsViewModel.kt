/*
 * Holds the settings screen's dependencies and state stream. On creation it launches the settings
 * load in viewModelScope. The helper coroutines read the use cases and managers directly and write
 * results back into the public fields and uiEvents. The fragment's collector consumes uiState.
 */
package com.velrefen.draletra.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.settings.usecase.FetchUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    val fetchUserPreferencesUseCase: FetchUserPreferencesUseCase,
    val updateUserPreferencesUseCase: UpdateUserPreferencesUseCase,
    val fetchUserDataCollectionUseCase: FetchUserDataCollectionUseCase,
    val updateUserDataCollectionUseCase: UpdateUserDataCollectionUseCase,
    val dataStoreManager: DataStoreManager,
    val subscriptionManager: SubscriptionManager,
    val appBillingApi: AppBillingApi
) : ViewModel() {
    /**
     * Cached by the load coroutine before Success is emitted. Both stay null until that load
     * finishes or if it fails.
     */
    var userPreferences: UserPreferences? = null
    var userDataCollection: UserDataCollectionModel? = null

    /**
     * Replay of one hands the latest state to any new collector, such as a recreated fragment
     * view, right away.
     */
    val uiEvents = MutableSharedFlow<UiState>(replay = 1)
    /**
     * A read-only view of uiEvents for the screen; helpers emit through uiEvents itself.
     */
    val uiState: SharedFlow<UiState> = uiEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            LoadSettingsCoroutine(this@SettingsViewModel).run()
        }
    }

    /**
     * Success carries both loaded values, and the other three states carry no data.
     */
    sealed class UiState {
        data class Success(val userPreferences: UserPreferences, val userDataCollection: UserDataCollectionModel) : UiState()
        data object ReloadBottomNavigation : UiState()
        data object RestorePurchasesFailed : UiState()
        data object RestorePurchasesLoading : UiState()
    }
}
