/*
 * Describes the three states of the screen: loading, error, or success carrying the rows to show.
 */
package com.velrefen.draletra.ui.progress.editStats.models

sealed class ObbeRenUiState() {
    object Loading: ObbeRenUiState()
    data class Success(val views: ArrayList<ObbeRenItemView>): ObbeRenUiState()
    object Error: ObbeRenUiState()

}
