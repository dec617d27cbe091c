package com.velrefen.draletra.book_discovery

import com.velrefen.draletra.openGridTab
import com.velrefen.draletra.pickAddOption
import com.velrefen.draletra.shownInTab
import androidx.core.view.isVisible
import androidx.core.view.children
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.ui.mainActivity.MainActivity
import org.robolectric.Robolectric
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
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
import org.robolectric.RobolectricTestRunner
import com.velrefen.draletraapistub.RewardCodesStub
import java.net.URI
import java.util.UUID

/**
 * Job 18, book discovery, on the app's Koin with DiscoveryApi at the `draletra_api_url` setting, where the
 * REST API stand-in answers: the catalog of curated lists is fetched into the discovery Room database,
 * and a saved book lands in the library (Realm).
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {
    private val port = URI(ApplicationProvider.getApplicationContext<Context>().getString(R.string.draletra_api_url)).port
    private var api: RewardCodesStub? = null

    @Before
    fun start() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("discovery-${UUID.randomUUID()}").build())
        api = RewardCodesStub(port).start()
    }

    @After
    fun stop() { api?.stop() }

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
        waitFor { viewModel.uiState.value.catalog?.content?.size == 2 }
        assertEquals(listOf("Cosy classics", "Start here"), viewModel.uiState.value.catalog!!.content.map { it.list.name })
        assertEquals(3, viewModel.uiState.value.catalog!!.content.first().books.size)

        // The deck's top card is the first list's first book (lists order by popularity), on the active card.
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

        // Its spine is the list's: on the bookshelf view the shelf draws the image the API names.
        assertEquals(api!!.url.replace("api/v1/", "spines/9780141439686.png"), book.catalogSpineUrl)
        runBlocking { GlobalContext.get().get<LibraryViewPreferencesRepository>().setLibraryView(LibraryView.BOOKSHELF) }
        val shelf = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())
        idleUntil { views(shelf.window.decorView).any { it is ShelfItemView && it.item?.book?.title == "Persuasion" && it.artworkBitmap != null } }
    }

    @Test
    fun discoveryShowsNoUnwiredButtonAndItsBackLeavesIt() {
        val (main, grid) = openGridTab()
        grid.pickAddOption(R.id.discover_books)
        waitFor { main.shownInTab() is DiscoveryFragment }
        val binding = (main.shownInTab() as DiscoveryFragment).binding
        assertFalse(listOf(binding.checkNewButton, binding.presentationButton, binding.retryButton, binding.finishedButton, binding.primaryButton, binding.addStamp).any { it.isShown })
        binding.backButton.performClick()
        waitFor { main.shownInTab() === grid }
    }

    /** The screen says what it is, and the top card fills the deck's area with the cards behind it. */
    @Test
    fun theTopCardFillsTheDeckUnderTheScreensTitle() {
        val fragment = openDiscovery()
        waitFor { fragment.topCard?.book?.title == "Persuasion" && fragment.binding.swipeCard.height > 0 }
        val b = fragment.binding
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())
        val title = all(b.root).filterIsInstance<android.widget.TextView>().single { it.text.toString() == "Discover books" }
        assertTrue(title.isShown && title.bottom <= b.swipeCard.top)
        assertEquals(listOf(b.swipeCard.width, b.swipeCard.height), listOf(b.activeCard.root.width, b.activeCard.root.height))
        assertTrue(listOf(b.backCardOne, b.backCardTwo).all { it.root.height > b.swipeCard.height * 3 / 4 && it.root.top >= b.swipeCard.top })
    }

    // Nothing of this version wires a card's See more (DiscoveryClickListener, its handler, is another version's).
    @Test
    fun theCardsShowNoUnwiredSeeMoreButton() {
        val fragment = openDiscovery()
        waitFor { fragment.topCard?.book?.title == "Persuasion" }
        assertFalse(fragment.binding.run { listOf(activeCard, backCardOne, backCardTwo) }.any { it.seeMoreButton.isShown })
        // The Editorial label shows only on a card bound to a book with a note; the cards behind are not bound.
        assertFalse(fragment.binding.run { listOf(backCardOne, backCardTwo) }.any { it.editorialLabel.isShown })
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
            .content.first().books.map { it.toBook() }.filter { it.title in setOf("Emma", "Persuasion") }.sortedBy { it.title }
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
    fun aFailedRefreshWaitsOutItsCooldownUnlessForced() = runBlocking {
        api!!.stop()
        // While the API is down the test keeps the stand-in's turn on its port, so a test run side by side can't answer.
        val turn = java.nio.channels.FileChannel.open(java.io.File(System.getProperty("java.io.tmpdir"), "draletra-api-stub-$port.lock").toPath(),
            java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE)
        val repository = GlobalContext.get().get<DiscoveryRepository>()
        turn.use { it.lock(); assertEquals(DiscoveryErrorKind.CONNECTIVITY, repository.clearAll(force = false)?.kind) }

        // The API answers again: an unforced refresh waits for the cooldown and fetches nothing, a forced one fetches.
        api = RewardCodesStub(port).start()
        assertEquals(null, repository.clearAll(force = false))
        assertTrue(repository.observeCatalog().first().content.isEmpty())
        assertEquals(null, repository.clearAll(force = true))
        assertEquals(2, repository.observeCatalog().first { it.content.isNotEmpty() }.content.size)
    }
}
