/*
 * Restores purchases through the billing API, emitting a loading state first and a failure state
 * when nothing is restored.
 */
package com.velrefen.draletra.ui.settings

import com.dornetia.sdk.delegate.RestorationResult

class RestorePurchasesCoroutine(
    private val model: SettingsViewModel,
) {
    suspend fun run() {
        model.uiEvents.emit(SettingsViewModel.UiState.RestorePurchasesLoading)
        val result = model.appBillingApi.restorePurchases()
        // A Restored result emits no UI state here; the only effect is activatePro on the
        // subscription manager.
        when (result) {
            is RestorationResult.Restored -> {
                val subscription = model.subscriptionManager
                subscription.activatePro()
            }

            is RestorationResult.Failed -> {
                model.uiEvents.emit(SettingsViewModel.UiState.RestorePurchasesFailed)
            }
        }
    }
}
