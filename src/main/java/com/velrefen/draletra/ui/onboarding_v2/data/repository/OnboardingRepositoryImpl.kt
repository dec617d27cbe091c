/*
 * Loads recommended onboarding books from the API and caches them in memory, with a mutex so that
 * only one fetch runs at a time. It also reads the list of onboarding screens from remote config.
 * Only a successful fetch fills the cache. A failed response or an error returns an empty list and
 * leaves the cache as it was, so the next call tries again.
 */
package com.velrefen.draletra.ui.onboarding_v2.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OnboardingRepositoryImpl(
    private val remoteConfig: FirebaseRemoteConfig,
    private val api: DraletraAPI,
    private val converter: BooksConverter
) : OnboardingRepository {
    /**
     * Null until the first successful fetch. After that, calls without forceRefresh return it
     * without asking the API.
     */
    private var cachedBooks: List<BookModel>? = null
    private val fetchMutex: Mutex = Mutex()

    override suspend fun setImportedBooksShown(
        forceRefresh: Boolean
    ): List<BookModel> {
        // The non-local returns inside withLock still release the lock, because withLock unlocks
        // in a finally block.
        return fetchMutex.withLock {
            if (!forceRefresh) {
                cachedBooks?.let { return it }
            }
            val recommendedBooks: ArrayList<BookModel> = arrayListOf()
            try {
                val response = api.getRecommendedBooks(2)
                // An unsuccessful response closes its error body and returns the empty list.
                if (!response.isSuccessful) {
                    response.errorBody()?.close()
                    return recommendedBooks
                }
                // A missing body, data or book list becomes an empty list, and that empty result
                // is still cached.
                val data = response.body()?.data?.books.orEmpty()
                recommendedBooks.addAll(BooksConverter.convertBooksData(data))
                cachedBooks = recommendedBooks
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Other errors are logged to Crashlytics and give an empty list.
                FirebaseCrashlytics.getInstance().log("Error fetching onboarding recommended books")
                FirebaseCrashlytics.getInstance().recordException(e)
                return recommendedBooks
            }
            recommendedBooks
        }
    }

    override fun getRecommendedBooks(): ArrayList<OnboardingScreenConfig> {
        // Keeps only screens with a name that is not blank, and returns a new list that is empty
        // when remote config has no screens.
        return remoteConfig.onboardingScreens?.screens.orEmpty()
            .mapNotNull { screenModel ->
                val name = screenModel?.name ?: return@mapNotNull null
                if (name.isBlank()) return@mapNotNull null
                OnboardingScreenConfig(
                    name = name,
                    position = screenModel.position
                )
            }.let { arrayListOf<OnboardingScreenConfig>().apply { addAll(it) } }
    }
}
