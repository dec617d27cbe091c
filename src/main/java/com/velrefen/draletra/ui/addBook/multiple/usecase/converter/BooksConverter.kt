/*
 * Maps a Google Books response, DraletraBookData and an ISBNDB DTO into new BookModel instances of
 * the NORMAL type. Each model gets a fresh random localId and the current time as creationDate, so
 * converting the same data twice yields distinct records and books in one batch can share a
 * creationDate. Genres always go into a new RealmList.
 */
package com.velrefen.draletra.ui.addBook.multiple.usecase.converter

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.googleBook.GoogleBookResponse
import com.velrefen.draletra.network.entities.DraletraBookData
import com.velrefen.draletra.network.entities.isbnDB.ISBNDBBookDto
import io.realm.RealmList
import java.util.UUID
import util.BookListUtils

object BooksConverter {
    fun convertGoogleBooks(googleBookResponse: GoogleBookResponse): ArrayList<BookModel>? {
        // A null items list returns null rather than an empty list; an empty items list returns an
        // empty ArrayList.
        return googleBookResponse.items?.map {
            BookModel().apply {
                localId = UUID.randomUUID().toString()
                creationDate = System.currentTimeMillis()
                name = it.title
                imageUrl = it.image
                // Zero when volumeInfo or pageCount is null; a pageCount of 350 is kept as 350.
                totalPages = it.volumeInfo?.pageCount.takeIf { pages -> it.volumeInfo != null && pages != null } ?: 0
                bookType = BookModel.BookType.NORMAL.type
                author = it.author
                genres = RealmList()
                genres?.addAll(
                    (it.volumeInfo?.categories)?.toList() ?: emptyList()
                )
                // Stays null when there are no industry identifiers or neither type matches.
                isbn = it.volumeInfo?.industryIdentifiers?.let { industryIdentifiers ->
                    // Prefer the ISBN-13 identifier, fall back to ISBN-10
                    industryIdentifiers.firstOrNull { it.type == "ISBN_13" }?.identifier
                        ?: industryIdentifiers.firstOrNull { it.type == "ISBN_10" }?.identifier
                }
            }
        }?.let {
            ArrayList(it)
        }
    }

    fun convertBooksData(booksData: List<DraletraBookData>): ArrayList<BookModel> {
        return booksData.map { bookData ->
            BookModel().apply {
                localId = UUID.randomUUID().toString()
                creationDate = System.currentTimeMillis()
                name = bookData.title
                imageUrl = bookData.cover
                bookType = BookModel.BookType.NORMAL.type
                // Pages arrive as text: "320" gives 320, while "abc" or "-5" give 0.
                totalPages = bookData.pages?.toIntOrNull()
                    ?.takeIf { it >= 0 } ?: 0
                author = bookData.author
                genres = RealmList()
                // Genres from the split genre string come first, then the genres list; blanks are
                // dropped but duplicates are kept.
                val combinedGenresSource = sequence {
                    yieldAll(BookListUtils.splitGenre(bookData.genre))
                    yieldAll(bookData.genres.orEmpty())
                }
                val cleanedGenres = combinedGenresSource
                    .filter { it.isNotBlank() }
                    .toList()
                description = bookData.description
                isbn = bookData.isbn
                editorsNote = bookData.editorNotes
                // A blank spine URL is stored as null.
                catalogSpineUrl = bookData.bookSpine?.takeIf { it.isNotBlank() }
                genres?.addAll(cleanedGenres)
            }
        }.let {
            ArrayList(it)
        }
    }

    fun convertIsbnDto(dto: ISBNDBBookDto): BookModel {
        return BookModel().apply {
            localId = UUID.randomUUID().toString()
            creationDate = System.currentTimeMillis()
            name = dto.title
            imageUrl = dto.image
            bookType = BookModel.BookType.NORMAL.type
            // Page count is copied without the defaulting or range check used for the other
            // sources.
            totalPages = dto.pages
            author = dto.authors?.firstOrNull()
            genres = RealmList()
            // Only the first two subjects are kept.
            genres?.addAll(dto.subjects?.take(2) ?: emptyList())
            // First non-blank of isbn13, isbn, isbn10, in that order; null if all are blank or
            // null.
            isbn = listOf(dto.isbn13, dto.isbn, dto.isbn10).firstOrNull { !it.isNullOrBlank() }
            language = dto.language
            description = dto.synopsis
            publisher = dto.publisher
            publishedDate = dto.datePublished
        }
    }

}
