package com.velrefen.draletra.ui.addBook.genres.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreViewType
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both dependencies are public vals; callers switch to dispatcher themselves.
 */
class FetchBookGenresUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher
) {
    // The stored genres (Realm BookGenreModel) and the book's own, the book's selected, then the
    // input row.
    operator fun invoke(selectedGenres: List<String>): List<BookGenreData> {
        val stored = Realm.getDefaultInstance().use { realm ->
            realm.where(BookGenreModel::class.java).findAll().mapNotNull { it.genre }
        }
        return (stored + selectedGenres).distinct().map { BookGenreData(it, it in selectedGenres, BookGenreViewType.NORMAL) } +
            BookGenreData("", false, BookGenreViewType.INPUT)
    }
}
