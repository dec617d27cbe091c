/*
 * Picks the one book to feature in the main grid and wraps it with subscription, collection and
 * report wrap-up data. On the IO dispatcher it loads all collections and books, and returns an
 * empty list when there are no books. Otherwise the candidates are narrowed to books being read if
 * any exist, ranked by most recent activity, and the top one is copied. buildLastReadBook then
 * assembles the single MainGridLastReadBook, using collectionNames to join the book's collection
 * names, with a string resource as fallback.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import android.content.Context
import com.velrefen.draletra.R
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.ui.main.carousel.usecase.FetchReportWrapUpConfigurationUseCase
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchMainGridBook(
    private val fetchReportWrapUpConfigurationUseCase: FetchReportWrapUpConfigurationUseCase,
    private val bookRepository: BookRepository,
    val collectionRepository: CollectionRepository,
    private val ioDispatcher: CoroutineDispatcher,
    val context: Context,
    private val subscriptionManager: SubscriptionManager
) {
    /**
     * Exposes the same IO dispatcher that fetchLastReadBook switches to.
     */
    val dispatcher get() = ioDispatcher

    /**
     * Calling the use case directly runs fetchLastReadBook.
     */
    suspend operator fun invoke() = fetchLastReadBook()

    /**
     * The result is either empty or holds exactly one item.
     */
    suspend fun fetchLastReadBook(): List<MainGridLastReadBook> = withContext(ioDispatcher) {
        val collections = collectionRepository.fetchCollections()
        val bookList = bookRepository.getAllBooks()

        if (bookList.isEmpty()) {
            return@withContext emptyList()
        }

        // While any book is being read, only books being read are candidates
        val lastReadBookList = bookList.filter { book ->
            !bookList.any {
                // This inner check scans the whole list for every book, so the work grows with the
                // square of the book count.
                it.bookState == BookModel.BookState.READING || it.bookState == BookModel.BookState.PENDING_FINISH
            } || book.bookState == BookModel.BookState.READING || book.bookState == BookModel.BookState.PENDING_FINISH
        }.sortedByDescending { book ->
            if (book.sessionList.isNotEmpty()) {
                book.lastSessionDate
            } else {
                book.creationDate
            }
        }.firstOrNull()?.let { it.copy(it) }

        return@withContext listOf(
            buildLastReadBook(lastReadBookList, collections)
        )
    }

    private fun buildLastReadBook(
        lastReadBook: BookModel?,
        collections: List<CollectionModel>
    ): MainGridLastReadBook {
        return MainGridLastReadBook(
            book = lastReadBook,
            showPro = !subscriptionManager.isSubscribed(),
            collectionNames = collectionNames(lastReadBook, collections) ?: context.getString(R.string.no_collections),
            reportWrapUpData = fetchReportWrapUpConfigurationUseCase.fetchReportWrapUpData(),
            showEmptyState = false
        )
    }

    private fun collectionNames(book: BookModel?, collections: List<CollectionModel>): String? {

        // A null book or a book with no collection ids yields null, and the caller then shows the
        // no-collections text.
        if (book?.collectionsId.isNullOrEmpty()) {
            return null
        }

        book?.collectionsId?.let { collectionsId ->
            val names = StringBuilder()

            // distinct stops a repeated id from listing the same name twice, and names follow the
            // book's own id order.
            collectionsId.distinct()
                .forEach { id ->
                    collections.forEach { collection ->
                        if (collection.localId == id.trimmedBeforeComma()) {
                            names.append(collection.name).append(", ")
                        }
                    }
                }

            var result = names.toString()
            // Drops the trailing ", ", e.g. "Fiction, Poetry, " becomes "Fiction, Poetry". If no
            // id matches, this returns null, so the fallback text is used.
            if (names.length > 1) {
                val length = result.length
                result = result.substring(0, length - 2)
            }

            return result.ifEmpty { null }
        }

        return null
    }
}
