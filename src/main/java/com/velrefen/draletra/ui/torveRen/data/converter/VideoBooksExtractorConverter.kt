/*
 * Converts extractor book DTOs into BookModel objects for the app: the companion function filters
 * out unusable entries, copies each remaining DTO's fields onto a fresh BookModel, and collects
 * the results in input order into a new ArrayList.
 */
package com.velrefen.draletra.ui.torveRen.data.converter

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.torveRen.data.models.BooksExtractorBookDto
import io.realm.RealmList

class VideoBooksExtractorConverter {
    companion object {
        fun toBookModels(books: List<BooksExtractorBookDto>): ArrayList<BookModel> {
            // Entries with a null, empty or blank id or title are dropped, so an empty input
            // yields an empty list.
            return books
                .filter { !it.id.isNullOrBlank() && !it.title.isNullOrBlank() }
                .map { bookModelEntity ->
                    BookModel().apply {
                        name = bookModelEntity.title
                        author = bookModelEntity.author
                        coverUrl = bookModelEntity.thumbnail
                        totalPages = bookModelEntity.pageCount
                        isbn = bookModelEntity.isbn
                        publisher = bookModelEntity.publisher
                        // A fresh RealmList is created, and a null genres list adds nothing.
                        genres = RealmList<String>()
                        genres?.addAll(bookModelEntity.genres ?: emptyList())
                        description = bookModelEntity.description
                        // The DTO's id becomes the model's localId.
                        localId = bookModelEntity.id
                        publishedDate = bookModelEntity.publishedDate
                    }
                }
                .toCollection(ArrayList())
        }
    }
}
