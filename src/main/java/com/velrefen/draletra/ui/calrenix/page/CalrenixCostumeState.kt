/*
 * Outcomes of downloading and unlocking a costume. Only a successful download carries the cached
 * image path.
 */
package com.velrefen.draletra.ui.calrenix.page

sealed class CalrenixCostumeState {
    data class DownloadSuccessful(val costumePath: String): CalrenixCostumeState()
    data object DownloadError: CalrenixCostumeState()
    data object RewardedSuccessfully: CalrenixCostumeState()
    data object RewardedError: CalrenixCostumeState()
}
