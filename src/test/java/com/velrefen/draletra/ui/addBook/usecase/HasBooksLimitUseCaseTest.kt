/*
 * Checks HasBooksLimitUseCase against a fixture's in-memory books, store and subscription, with
 * the remote config replaced by a dynamic proxy that reports a limit of 3 and optional pro-feature
 * flags. Each assertion builds a new use case over the same fixture, so it sees the books and
 * subscription state changed just before it. The first test raises the book count to the limit and
 * then turns pro on. The second reads the limit with the limit-page flag off.
 */
package com.velrefen.draletra.ui.addBook.usecase

import com.velrefen.draletra.StoreFixture
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.BooksLimitModel
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.ProFeaturesFirebaseModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HasBooksLimitUseCaseTest {

    /** Remote config answering the free books limit and the pro_features flags. */
    private fun remoteConfig(maxBooks: Long, proFeatures: ProFeaturesFirebaseModel?): FirebaseRemoteConfig =
        Proxy.newProxyInstance(FirebaseRemoteConfig::class.java.classLoader, arrayOf(FirebaseRemoteConfig::class.java)) { _, method, _ ->
            when (method.name) {
                "getMaxBooks" -> maxBooks
                "getProFeatures" -> proFeatures
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FirebaseRemoteConfig

    private fun useCase(fx: StoreFixture, proFeatures: ProFeaturesFirebaseModel? = null) = HasBooksLimitUseCase(
        DataStoreManagerImpl(fx.app, fx.now), fx.store, remoteConfig(3, proFeatures), fx.books, fx.now, fx.subscription,
    )

    @Test
    fun theFreeLimitIsExclusiveAndSubscribersPassIt() = runBlocking {
        val fx = StoreFixture()
        repeat(2) { fx.books.books.add(BookModel()) }
        // Two books under a limit of 3 give a second value of true.
        assertEquals(BooksLimitModel(true, true, 3), useCase(fx).checkBooksLimit())

        fx.books.books.add(BookModel())
        // A third book turns the second value false, so reaching the limit exactly counts as no
        // room left.
        assertEquals(BooksLimitModel(true, false, 3), useCase(fx).checkBooksLimit())

        fx.subscription.activatePro()
        // With pro active the same three books give true again.
        assertEquals(BooksLimitModel(true, true, 3), useCase(fx).checkBooksLimit())
    }

    @Test
    fun theRemoteFlagHidesTheLimitPageButStillCountsBooks() = runBlocking {
        val fx = StoreFixture()
        repeat(3) { fx.books.books.add(BookModel()) }
        val flags = ProFeaturesFirebaseModel(allReadingSessions = false, bookReadingSessionsStats = false, showBooksLimit = false)
        // Here getBooksLimit is called rather than checkBooksLimit. The first value follows
        // showBooksLimit and turns false, while the limit of 3 still comes through.
        assertEquals(BooksLimitModel(false, false, 3), useCase(fx, flags).getBooksLimit())
    }
}
