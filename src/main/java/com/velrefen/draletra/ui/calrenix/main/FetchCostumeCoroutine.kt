/*
 * Publishes the active costume, when the store repository returns one, as a CostumeFetched state;
 * null leaves the state unchanged.
 */
package com.velrefen.draletra.ui.calrenix.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun CalrenixMainViewModel.fetchCostume() {
    viewModelScope.launch {
        storeRepository.getActiveCostume()?.let {
            mutableUiState.value = CalrenixMainViewModel.UiState.CostumeFetched(it)
        }
    }
}
