/*
 * Outcome of a definition lookup: the found text, no usable definition, or a failed lookup.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList.models

sealed class DefinitionSearchState {
    data class DefinitionFound(
        val definition: String
    ) : DefinitionSearchState()

    object DefinitionNotFound : DefinitionSearchState()
    object Error : DefinitionSearchState()
}
