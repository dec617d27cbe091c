package com.velrefen.draletra.ui.lansaLix.presentation.mapper

import android.content.Context
import com.velrefen.draletra.ui.lansaLix.domain.model.BookCharacter
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterSummary
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsUi
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BookCharacterUiMapper(
    val context: Context,
    val dispatcher: CoroutineDispatcher) {

    /** The book details' characters line: no characters counts as empty. */
    fun mapSummary(summary: BookCharacterSummary) =
        LansaLixSummaryUi(summary.name, summary.addedCharacters, summary.isMain, summary.addedCharacters == 0)

    /**
     * Runs on the injected dispatcher. It keeps input order and size, so an empty list maps to an
     * empty list. Only id, name, imageUri and affiliationTagId are carried over.
     */
    suspend fun mapCharacters(lansaLix: List<BookCharacter>): List<BookCharacterDetailsUi> {
        return withContext(dispatcher){
        lansaLix.map {
                BookCharacterDetailsUi(
                it.id,
                it.name,
                it.imageUri,
                it.affiliationTagId
            )
        }}
    }
}
