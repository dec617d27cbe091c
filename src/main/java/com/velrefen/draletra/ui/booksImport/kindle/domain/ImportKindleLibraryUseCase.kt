/*
 * Turns a Kindle library into book records for the app. One path wraps a single library fetch in a
 * cold Flow, so nothing runs until it is collected. The other path loads library books from the
 * repository, looks each one up through the book search and gathers every annotation alongside.
 * Searches run concurrently but at most ten at a time, and books with no usable match are dropped.
 */
package com.velrefen.draletra.ui.booksImport.kindle.domain

import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchBookUseCase
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryImport
import com.velrefen.draletra.ui.booksImport.kindle.presentation.PandaAmazonLibraryHandler
import com.velrefen.draletra.ui.booksImport.kindle.presentation.UseCaseResponse
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ImportKindleLibraryUseCase(
    private val repository: KindleImportRepository,
    private val searchBookUseCase: SearchBookUseCase
) {
    /**
     * The library of the account signed in through the Panda SDK: every book, or only those
     * changed since the last import.
     */
    operator fun invoke(fetchAll: Boolean): Flow<UseCaseResponse<KindleLibraryImport>> =
        flow { emit(PandaAmazonLibraryHandler().fetchLibrary(fetchAll)) }

    suspend fun importBooks(
        userEmail: String,
        csrfToken: String
    ): Pair<List<BookDTO>, List<KindleLibraryBookAnnotations>> {
        val libraryBooks = repository.fetchLibraryBooks(userEmail, csrfToken)
        // An empty library returns two empty lists before any semaphore or coroutine scope is
        // created.
        if (libraryBooks.isEmpty()) return Pair(emptyList(), emptyList())

        // Limits the number of concurrent book searches
        val semaphore = Semaphore(10)
        // Annotations are taken from every library book, even ones whose search later fails, so
        // this list can refer to books missing from the returned list.
        val allAnnotations = mutableListOf<KindleLibraryBookAnnotations>().apply {
            libraryBooks.forEach {
                addAll(it.annotations)
            }
        }

        // coroutineScope waits for every search. If one throws, the others are cancelled and the
        // exception propagates. awaitAll keeps library order, so distinctBy keeps the first book
        // for each remoteId.
        val importedBooks = coroutineScope {
            libraryBooks.map { libraryBook ->
                async {
                    semaphore.withPermit {
                        // Text from the first parenthesis onward is cut, so "Dune (Deluxe
                        // Edition)" by "Frank Herbert" becomes "Dune Frank Herbert". Only the
                        // first hit is used, round-tripped through Gson into a BookDTO.
                        val json = searchBookUseCase(
                            query = "${libraryBook.title.substringBefore('(').trim()} ${libraryBook.author}"
                        ).firstOrNull()?.let { Gson().toJson(it) } ?: return@withPermit null
                        // An unparseable hit yields null, which filterNotNull removes.
                        val dto = BookDTO.fromApiJson(json) ?: return@withPermit null

                        // Null coverPath — we have a cover URL, not a file.
                        dto.copy(coverPath = null, coverUrl = dto.coverUrl ?: libraryBook.coverUrl)
                    }
                }
            }.awaitAll().filterNotNull().distinctBy { it.remoteId }
        }

        return Pair(importedBooks, allAnnotations)
    }
}
