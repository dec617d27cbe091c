/*
 * Forwards both flags, in the same order, to the user repository held by the use case.
 */
package app.ixdarix

import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase

suspend fun saveStatsSelection(useCase: SaveStatsSelectionUseCase, statsFlag: Boolean, syncFlag: Boolean) {
    useCase.userRepository.updateStatsFlags(statsFlag, syncFlag)
}
