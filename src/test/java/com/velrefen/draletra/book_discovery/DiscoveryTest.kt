package com.velrefen.draletra.book_discovery

import com.velrefen.draletra.openGridTab
import com.velrefen.draletra.pickAddOption
import com.velrefen.draletra.shownInTab
import androidx.core.view.isVisible
import com.sun.net.httpserver.HttpServer
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.data.DiscoveryConfiguration
import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.repository.DiscoveryDomainMapper.Companion.toBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveRequest
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryRepository
import com.velrefen.draletra.book_discovery.domain.usecase.DiscoverySaveResult
import com.velrefen.draletra.book_discovery.domain.usecase.SaveDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SkipDiscoveryBookUseCase
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.UUID

/**
 * Job 18, book discovery, on the app's Koin with DiscoveryApi pointed at a loopback server: the
 * catalog of curated lists is fetched into the discovery Room database, and a saved book lands in
 * the library (Realm).
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {
    private lateinit var server: HttpServer
    private var status = 200
    private val hits = mutableListOf<String>()

    private val catalog = """{"message":"ok","data":[{"id":5,"name":"Cosy classics","active":1,"featured":1,"books":[
        {"id":11,"title":"Emma","author":"Jane Austen","pages":"474","isbn":"978-0-14-143958-7","genre":"Classic","popularity":2,"pivot":{"id_list":5,"id_book":11,"order":1}},
        {"id":12,"title":"Persuasion","author":"Jane Austen","pages":"249","popularity":1,"pivot":{"id_list":5,"id_book":12,"order":2}}]}]}"""

    @Before
    fun start() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("discovery-${UUID.randomUUID()}").build())
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/") { exchange ->
            hits += exchange.requestURI.rawPath
            val body = (if (status == 200) catalog else """{"message":"slow down"}""").toByteArray()
            if (status == 429) exchange.responseHeaders.add("Retry-After", "120")
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        loadKoinModules(module { single { DiscoveryConfiguration(baseUrl = "http://127.0.0.1:${server.address.port}/api/v1/") } })
    }

    @After
    fun stop() = server.stop(0)

    private fun stored() = Realm.getDefaultInstance().use { realm ->
        realm.where(BookModel::class.java).findAll().map { realm.copyFromRealm(it) }
    }

    // Discovery opened from the grid's add menu.
    private fun openDiscovery(): DiscoveryFragment {
        val (main, grid) = openGridTab()
        grid.pickAddOption(R.id.discover_books)
        waitFor { main.shownInTab() is DiscoveryFragment }
        return main.shownInTab() as DiscoveryFragment
    }

    @Test
    fun discoveryOpensFromTheAddMenuShowsTheFetchedListsAndSavesABookToTheLibrary() {
        val fragment = openDiscovery()
        val viewModel = fragment.viewModel
        waitFor { viewModel.uiState.value.catalog?.content?.singleOrNull()?.books?.size == 2 }
        assertEquals(listOf("/api/v1/list/lists-with-books"), hits)
        assertEquals("Cosy classics", viewModel.uiState.value.catalog!!.content.single().list.name)

        // The deck's top card is the list's first book (lists order by popularity), on the active card.
        waitFor { fragment.topCard?.book?.title == "Persuasion" }
        assertEquals("Persuasion", fragment.binding.activeCard.title.text.toString())
        assertFalse(fragment.binding.emptyState.isVisible)

        // The add button swipes the top card right (DiscoverySwipeLayout → DiscoveryFragmentHandler →
        // SaveCurrentCardAction): it is saved, and the deck moves on to the next book.
        fragment.binding.addButton.performClick()
        idleUntil { stored().any { it.name == "Persuasion" } && fragment.topCard?.book?.title == "Emma" }
        val book = stored().single { it.name == "Persuasion" }
        assertEquals("Jane Austen", book.author)
        assertEquals(249, book.totalPages)
        assertEquals(listOf("0"), book.collectionsId.toList())
    }

    @Test
    fun theSkipButtonSwipesTheTopCardAwayTheNextShowsAndTheSkipIsStored() {
        val fragment = openDiscovery()
        waitFor { fragment.topCard?.book?.title == "Persuasion" }
        val persuasion = fragment.topCard!!.book

        // The skip button swipes the deck view's card left (DiscoverySwipeLayout → DiscoveryFragmentHandler).
        fragment.binding.skipButton.performClick()
        idleUntil { fragment.topCard?.book?.title == "Emma" && fragment.binding.swipeCard.translationX == 0f }
        assertEquals("Emma", fragment.binding.activeCard.title.text.toString())
        val decisions = runBlocking { GlobalContext.get().get<DiscoveryDatabase>().stateDao.getDecisions() }
        assertEquals(DiscoveryIdentityPolicy.keysOf(persuasion), decisions.map { it.identityKey }.toSet())
        assertTrue(decisions.all { it.kind == DiscoveryDecisionKind.SKIPPED })
        assertTrue(stored().none { it.name == "Persuasion" })
    }

    @Test
    fun aBookWhoseSaveIsQueuedCantBeSkippedAndABookSavedTwiceIsStoredOnce() = runBlocking {
        val koin = GlobalContext.get()
        val repository = koin.get<DiscoveryRepository>()
        assertEquals(null, repository.clearAll(force = false))
        val (emma, persuasion) = repository.observeCatalog().first { it.content.isNotEmpty() }
            .content.single().books.map { it.toBook() }.sortedBy { it.title }
        fun request(book: DiscoveryBook) = DiscoverySaveRequest(book, DiscoveryIdentityPolicy.keysOf(book), DiscoverySaveDestination.ToRead)

        // Reserved but not yet written to the library: the skip is refused.
        repository.saveBook(request(persuasion))
        val skip = koin.get<SkipDiscoveryBookUseCase>()
        assertEquals(DiscoveryActionResult.PendingSave, skip.skip(persuasion))
        assertEquals(DiscoveryActionResult.Applied, skip.skip(emma))

        val save = koin.get<SaveDiscoveryBookUseCase>()
        assertTrue(save(request(persuasion)) is DiscoverySaveResult.Saved)
        save(request(persuasion))
        assertEquals(1, stored().count { it.name == "Persuasion" })
        assertEquals(DiscoveryActionResult.Applied, skip.skip(persuasion))
    }

    @Test
    fun aRateLimitedRefreshWaitsForRetryAfterEvenWhenForced() = runBlocking {
        status = 429
        val repository = GlobalContext.get().get<DiscoveryRepository>()
        val error = repository.clearAll(force = false)
        assertEquals(DiscoveryErrorKind.RATE_LIMITED, error?.kind)
        assertEquals(429, error?.httpStatus)

        status = 200
        assertEquals(null, repository.clearAll(force = true))
        assertEquals(1, hits.size)
    }
}
