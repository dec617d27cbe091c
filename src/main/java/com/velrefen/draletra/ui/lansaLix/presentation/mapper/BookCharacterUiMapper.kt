package com.velrefen.draletra.ui.lansaLix.presentation.mapper

import android.content.Context
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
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
     * empty list.
     */
    suspend fun mapCharacters(lansaLix: List<BookCharacterDetailsSummary>): List<BookCharacterDetailsSummaryUi> {
        return withContext(dispatcher){
        lansaLix.map {
                mapToCharacterShortPresentation(it)
        }}
    }

    operator fun invoke(character: BookCharacterModel) = character.toDetailsUi()

    // A list row: main characters are typed "Main", all others "Secondary".
    fun mapToCharacterShortPresentation(it: BookCharacterDetailsSummary) = BookCharacterDetailsSummaryUi(
        it.bookId, it.localId, it.name, it.isMain, if (it.isMain) "Main" else "Secondary", it.gender, it.description,
    )
}

// The edit form's values, read from where its saves store them (the role as appearance, the traits
// as personality); null fields become empty text.
fun BookCharacterModel.toDetailsUi() = BookCharacterDetailsUi(
    name.orEmpty(), alias.orEmpty(), type == "Main", type == "Secondary",
    gender == "Male", gender == "Female", gender == "Other", age?.toString().orEmpty(),
    description.orEmpty(), appearance.orEmpty(), death.orEmpty(), background.orEmpty(), personality.orEmpty(),
    fears.orEmpty(), notes.orEmpty(), goals.orEmpty(), interactWithMain.orEmpty(),
)
