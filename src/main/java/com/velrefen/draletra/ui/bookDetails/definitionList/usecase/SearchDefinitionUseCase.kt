/*
 * Looks up a word's definition for a book title through the AI repository and maps the answer to a
 * search state. Any exception is reported to Crashlytics and becomes Error.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository
import com.velrefen.draletra.ui.bookDetails.definitionList.models.DefinitionSearchState

class SearchDefinitionUseCase(private val repository: DraletraAiRepository) {

    suspend fun search(word: String, bookTitle: String): DefinitionSearchState =
        runCatching {
            val definition = repository.fetchDefinition(word, bookTitle)
            // Null, empty and whitespace-only answers all count as not found, so DefinitionFound
            // only ever carries non-blank text.
            if (definition.isNullOrBlank()) DefinitionSearchState.DefinitionNotFound
            else DefinitionSearchState.DefinitionFound(definition)
        }.getOrElse { exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            DefinitionSearchState.Error
        }
}
