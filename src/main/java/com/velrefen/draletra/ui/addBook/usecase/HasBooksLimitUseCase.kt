package com.velrefen.draletra.ui.addBook.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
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
     * Order matters: subscribers skip the book count entirely. A one-time unlock or store purchase
     * is checked only after the free limit is reached.
     */
    suspend fun checkBooksLimit(): BooksLimitState = withContext(dispatcher) {
        if (hasSubscription()) return@withContext BooksLimitState.Allowed

        val freeBooksLimit = getFreeBooksLimit()

        // Reads just the first emission, so this is a one-time snapshot and not a live count.
        val allBooks = bookRepository.getAllBooks().first()
        // The limit is exclusive. With a limit of 5, four saved books still allow another, but a
        // fifth does not.
        if (allBooks.size < freeBooksLimit) return@withContext BooksLimitState.Allowed

        if (hasOneTimeUnlock()) return@withContext BooksLimitState.NeedsPaywall

        val hasToBuyOneTimeUnlock = storeRepository.hasToBuyOneTimeUnlock()
        if (hasToBuyOneTimeUnlock.not()) {
            val oneTimeUnlockStoreData = storeRepository.getOneTimeUnlockStoreData()
            return@withContext BooksLimitState.NeedsToBePurchased(oneTimeUnlockStoreData.productPrice)
        }

        return@withContext BooksLimitState.Allowed
    }

    private suspend fun hasOneTimeUnlock(): Boolean {
        return dataStoreManager.getDataBoolean(BILLING_CLIENT)
    }

    private suspend fun getFreeBooksLimit(): Int {
        return remoteConfig.getIntValue(
            property = FirebaseConfigProperties.BOOK_LIMIT
        )
    }

    /**
     * Both conditions are required: an active subscription alone is not enough unless the owned
     * IDs include this product.
     */
    private suspend fun hasSubscription(): Boolean {
        val hasActiveSubscription = subscriptionManager.isSubscribed()
        val googleProductIds = subscriptionManager.getOwnedSubscriptionIds()

        val hasBasicSubscription = googleProductIds.contains(ADVANCED_UPSELL_YEAR_SUBSCRIPTION)

        return hasActiveSubscription && hasBasicSubscription
    }

}
