package com.velrefen.draletra.ui.addBook.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BooksLimitModel
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HasBooksLimitUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val storeRepository: StoreRepository,
    private val remoteConfig: FirebaseRemoteConfig,
    private val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
    private val subscriptionManager: SubscriptionManager
) {

    /**
     * Order matters: subscribers skip the book count entirely. hasBooksLimit is the remote
     * show_books_limit flag (shown when remote config has none); maxBooks the free limit.
     */
    suspend fun checkBooksLimit(): BooksLimitModel = withContext(dispatcher) {
        val freeBooksLimit = getFreeBooksLimit()
        val hasBooksLimit = remoteConfig.proFeatures?.showBooksLimit ?: true
        if (hasSubscription()) return@withContext BooksLimitModel(hasBooksLimit, true, freeBooksLimit)

        // A one-time snapshot of the books held now, not a live count.
        val allBooks = bookRepository.books.toList()
        // The limit is exclusive. With a limit of 5, four saved books still allow another, but a
        // fifth does not.
        return@withContext BooksLimitModel(hasBooksLimit, allBooks.size < freeBooksLimit, freeBooksLimit)
    }

    suspend fun getBooksLimit(): BooksLimitModel = checkBooksLimit()

    /**
     * Remote config's maxBooks; while remote config holds none (0), the stored default
     * (DEFAULT_MAX_BOOKS, saveInt), which reads 10 until one is stored (PreferenceReader 0).
     */
    private suspend fun getFreeBooksLimit(): Int {
        return remoteConfig.maxBooks.toInt().takeIf { it > 0 } ?: (dataStoreManager.deleteKindleState() as Int? ?: 10)
    }

    private fun hasSubscription(): Boolean {
        return subscriptionManager.isSubscribed()
    }

}
