/*
 * Turns the Kindle library and annotation JSON into import models, and uploads a book's
 * annotations to the book repository. fetchLibraryBooks decodes both payloads and drops books
 * whose ASIN already appears as a local id in the repository. It then attaches to each remaining
 * book the annotations that match its ASIN. saveAnnotations writes highlights as quotes and notes
 * as thoughts under the given book id.
 */
package com.velrefen.draletra.ui.booksImport.kindle.data

import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.booksImport.kindle.data.models.KindleLibraryBookAnnotationsResponse
import com.velrefen.draletra.ui.booksImport.kindle.data.models.KindleLibraryBooksResponse
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleImportRepository
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotationType
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookModel
import kotlinx.serialization.json.Json
import java.util.UUID

class KindleImportRepositoryImpl(
    private val bookRepository: BookRepository
) : KindleImportRepository {

    override suspend fun saveAnnotations(
        annotations: List<KindleLibraryBookAnnotations>,
        bookId: String,
    ) {
        // Uploads run one after another in list order. Each item gets its own current timestamp
        // and a fresh random local id.
        annotations.forEach {
            when (it.type) {
                KindleLibraryBookAnnotationType.HIGHLIGHT -> {
                    bookRepository.uploadQuote(
                        bookId,
                        QuoteModel().apply {
                            quote = it.text
                            this.bookId = bookId
                            dateAdded = System.currentTimeMillis()
                            localId = UUID.randomUUID().toString()
                        }
                    )
                }

                KindleLibraryBookAnnotationType.NOTE -> {
                    bookRepository.uploadThought(
                        bookId,
                        ThoughtModel().apply {
                            thought = it.text
                            this.bookId = bookId
                            dateAdded = System.currentTimeMillis()
                            localId = UUID.randomUUID().toString()
                        }
                    )
                }
            }
        }
    }

    override fun fetchLibraryBooks(
        booksJson: String,
        annotationsJson: String
    ): List<KindleLibraryBookModel> {
        // ignoreUnknownKeys lets the payloads carry fields that the response models don't declare
        // without failing. Malformed JSON or missing required fields still make decodeFromString
        // throw.
        val json = Json {
            ignoreUnknownKeys = true
        }

        val books = json.decodeFromString(KindleLibraryBooksResponse.serializer(), booksJson)
        val annotations = json.decodeFromString(KindleLibraryBookAnnotationsResponse.serializer(), annotationsJson)

        // Local ids of books already in the library; books without one are skipped
        val existingIds = bookRepository.books.toList().mapNotNullTo(HashSet()) { it.localId }

        // A book is skipped when its asin equals any stored local id. Books with a null asin never
        // match and are kept.
        return books.items
            .filterNot { book -> existingIds.contains(book.asin) }
            .map {
                // Null fields fall back to defaults: a null title, asin or cover becomes an empty
                // string, and a null author becomes "Missing author". Annotations come from the
                // first annotation entry with the same asin, or are an empty list when no entry
                // matches.
                KindleLibraryBookModel(
                    title = it.title ?: "",
                    author = it.author ?: "Missing author",
                    asin = it.asin ?: "",
                    coverUrl = it.coverUrl ?: "",
                    annotations = annotations.books
                        .find { book -> book.asin == it.asin }
                        ?.annotations
                        ?.map { annotation ->
                            KindleLibraryBookAnnotations(
                                type = if (annotation.type == "highlight") {
                                    KindleLibraryBookAnnotationType.HIGHLIGHT
                                } else {
                                    // Only the exact string "highlight" maps to HIGHLIGHT. Any
                                    // other value, such as "note" or "Highlight", becomes NOTE.
                                    KindleLibraryBookAnnotationType.NOTE
                                },
                                text = annotation.text
                            )
                        } ?: emptyList()
                )
            }
    }
}
