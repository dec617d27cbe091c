/*
 * Holds one snapshot of the character list screen: its rows, the active costume if there is one,
 * and the empty and error flags.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi

data class LansaLixUiState(
    val characters: List<BookCharacterDetailsSummaryUi>,
    val costume: StoreBlooCostumeModel?,
    val isEmpty: Boolean,
    val hasError: Boolean,
)
