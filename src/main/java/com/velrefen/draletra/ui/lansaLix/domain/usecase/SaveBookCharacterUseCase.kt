/*
 * Checks a character form's raw values, turns them into a BookCharacterModel and hands it to the
 * repository's addBookCharacter, then returns the list that call gives back as summaries. The
 * checks run in the order name, type, gender, and the first one that fails throws a plain
 * Throwable, so callers that catch only Exception will miss it. The returned list puts Main
 * characters first, with each group ordered by name.
 */
package com.velrefen.draletra.ui.lansaLix.domain.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import java.util.UUID

class SaveBookCharacterUseCase(
    private val repository: BookRepository
) {

    suspend fun saveCharacter(
        name: String?,
        alias: String?,
        age: String?,
        description: String?,
        personality: String?,
        appearance: String?,
        background: String?,
        goals: String?,
        fears: String?,
        relationships: String?,
        notes: String?,
        imageUri: String?,
        bookId: String?,
        isMain: Boolean,
        isSecondary: Boolean,
        isMale: Boolean,
        isFemale: Boolean,
        isOther: Boolean,
        selectedCharacterId: String?,
        isEditMode: Boolean,
        interactWithMain: String? = null,
    ): List<BookCharacterDetailsSummary> {

        // Null, empty and whitespace-only names such as "  " all fail here, before any flag is
        // read or the repository is touched.
        if (name.isNullOrBlank()) {
            throw Throwable("Name missing")
        }

        // The first true flag wins, so with isMain and isSecondary both set the type is "Main";
        // with neither set, this throws.
        val type = when {
            isMain -> "Main"
            isSecondary -> "Secondary"

            else -> throw Throwable("Type missing")
        }

        // Gender uses the same precedence, so isMale and isOther both true gives "Male".
        val gender = when {
            isMale -> "Male"
            isFemale -> "Female"
            isOther -> "Other"

            else -> throw Throwable("Gender missing")
        }

        // Edit mode keeps selectedCharacterId as given, even when it is null; otherwise each save
        // gets a fresh random UUID, so a new character never takes an existing id.
        val characterId = if (isEditMode) selectedCharacterId else UUID.randomUUID().toString()

        // age goes through toIntOrNull, so "42" becomes 42, while "" or "forty" becomes null
        // instead of failing.
        val bookModel = BookCharacterModel(
            localId = characterId,
            bookId = bookId,
            name = name,
            alias = alias,
            type = type,
            gender = gender,
            age = age?.toIntOrNull(),
            description = description,
            personality = personality,
            appearance = appearance,
            background = background,
            goals = goals,
            fears = fears,
            relationships = relationships,
            notes = notes,
            interactWithMain = interactWithMain,
            imageFileName = imageUri
        )

        // Booleans sort false before true, so sorting descending on type == "Main" puts Main
        // characters first; thenBy then orders names ascending and case-sensitively. The !! on
        // bookId, localId, name and gender throws NullPointerException for any returned record
        // that lacks one of them, and a null description becomes an empty string.
        return repository.addBookCharacter(bookModel)
            .sortedWith(compareByDescending<BookCharacterModel> { it.type == "Main" }.thenBy { it.name }).map {
                BookCharacterDetailsSummary(
                    it.bookId!!,
                    it.localId!!,
                    it.name!!,
                    it.gender!!,
                    it.description.orEmpty(),
                    it.type == "Main"
                )
            }
    }
}
