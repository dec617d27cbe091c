/*
 * Checks the widget configuration flow against in-memory fakes. The library repository always
 * loads one "To read" collection and no books. The widget repository is backed by a plain map
 * keyed by widget id. The view model is built from the collections use case and the configure use
 * case. The configure lambda is called directly, so each saved or refused choice shows up in the
 * map. JUnit makes a fresh instance for each test, so the map starts empty in both tests.
 */
package com.velrefen.draletra.bookshelf.presentation.widget

import app.bookshelf.async.ConfigureBeldeZaLambda
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.usecase.ConfigureBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaCollectionsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Configuring a placed bookshelf widget: the collections offered, and saving the chosen one. */
@RunWith(RobolectricTestRunner::class)
class BeldeZaConfigurationTest {
    /**
     * The only collection the fake library knows, so a choice naming any other id counts as
     * removed.
     */
    private val tbr = ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ)
    private val library = object : ShelfLibraryRepository {
        override fun observeLibrary(): Flow<ShelfLibraryState> = emptyFlow()
        override suspend fun loadLibrary() = ShelfLibrarySnapshot(emptyList(), listOf(tbr))
        override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
    }
    /**
     * Records every updateWidget call so the assertions can read what was stored, and removeWidget
     * drops the entry.
     */
    private val saved = mutableMapOf<Int, ShelfCollectionKey>()
    private val widgets = object : BeldeZaRepository {
        override fun observeChanges(): Flow<Unit> = emptyFlow()
        override suspend fun loadWidget(widgetId: Int) = saved[widgetId]
        override suspend fun updateWidget(widgetId: Int, collection: ShelfCollectionKey) { saved[widgetId] = collection }
        override suspend fun removeWidget(widgetId: Int) { saved.remove(widgetId) }
    }
    /**
     * Checks each choice against the same fake library the view model reads from.
     */
    private val configure = ConfigureBeldeZaUseCase(widgets, library)

    @Test
    fun offersTheLibraryCollections() = runBlocking {
        val viewModel = BeldeZaConfigurationViewModel(GetBeldeZaCollectionsUseCase(library), configure)
        // filterNotNull skips the null the flow may hold before loading ends, and the timeout
        // turns a load that never emits into a failure instead of a hang.
        val offered = withTimeout(5_000) { viewModel.collectionsFlow.filterNotNull().first() }
        assertEquals(ShelfResult.Success(listOf(tbr)), offered)
    }

    @Test
    fun savesOnlyAnExistingCollectionForARealWidget() = runBlocking {
        val chosen = ShelfCollectionKey.Collection("tbr")
        // Widget 7 with an existing collection succeeds and writes the choice into the map.
        assertEquals(ShelfResult.Success(Unit), ConfigureBeldeZaLambda(7, configure, chosen).invoke())
        assertEquals(chosen, saved[7])
        // An unknown collection id gives COLLECTION_REMOVED, while widget id 0 gives
        // ITEM_NOT_FOUND even with a valid collection.
        assertEquals(ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED), ConfigureBeldeZaLambda(8, configure, ShelfCollectionKey.Collection("gone")).invoke())
        assertEquals(ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND), ConfigureBeldeZaLambda(0, configure, chosen).invoke())
        // Only widget 7 is in the map, so neither refused call wrote anything.
        assertEquals(setOf(7), saved.keys)
    }
}
