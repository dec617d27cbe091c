/*
 * Builds the store tests' repositories on a newly named default Realm, wiring goals, books, the
 * fenleTra use case and achievements into one another before the store repository is placed on top
 * of goals. Goals and books need achievements and fenleTra, which are assigned later in init, so
 * they get lazy wrappers instead of values. If a constructor read one of those wrappers at once,
 * the lateinit behind it would throw UninitializedPropertyAccessException, which makes the order
 * of the assignments in init matter.
 */
package com.velrefen.draletra

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.network.DraletraAPI
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The real repositories on a fresh in-memory Realm, every call run in the caller's thread, a free user. */
class StoreFixture(apiUrl: String = "http://127.0.0.1:9/api/v1/") {
    val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Unconfined starts each coroutine in the caller's thread; it is passed for every dispatcher
     * parameter below.
     */
    val now = Dispatchers.Unconfined
    val subscription = SubscriptionManager()
    /**
     * These are lateinit because the lazy lambdas in init must capture them before they are
     * assigned.
     */
    lateinit var achievements: AchievementsRepository
    lateinit var books: BookRepository
    val goals: GoalRepository
    val fenleTra: FetchFenleTraUseCase
    val store: StoreRepositoryImpl

    init {
        // A random name gives each fixture its own Realm. Because the default configuration is
        // process-wide, any later getDefaultInstance in the same JVM opens this Realm.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("store-${UUID.randomUUID()}").build())
        val scope = CoroutineScope(now)
        val network = NetworkConnectionManager(app)
        // Save and clearAll do nothing and remove always answers true, so no catalog submission is
        // kept anywhere.
        val catalog = object : CatalogSubmissionRepository {
            override suspend fun save(submission: CatalogSubmission) = Unit
            override suspend fun remove(submissionId: String) = true
            override suspend fun clearAll() = Unit
        }
        goals = GoalRepository(scope, lazy { achievements }, network, now, now, subscription)
        books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { achievements }, lazy { goals }, now, now, scope, now,
            lazy { fenleTra }, network, subscription, catalog, BookCatalogSubmissionMapper(),
            PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }), { },
        )
        // This needs books as a value, so it comes after books.
        fenleTra = FetchFenleTraUseCase(books, now)
        // This is assigned last of the four because it takes both books and goals directly.
        achievements = AchievementsRepository(scope, books, goals, now, subscription)
        // Retrofit rejects a base URL that does not end in '/', and the default URL does end in
        // one.
        val api = Retrofit.Builder().baseUrl(apiUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(DraletraAPI::class.java)
        store = StoreRepositoryImpl(goals, now, api, subscription)
    }
}
