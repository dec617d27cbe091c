/*
 * Writes a list, three books, their list membership and the preferences directly through the DAOs.
 * It then reads everything back through DiscoveryLocalDataSource and runs the clear use case. Both
 * the database and the use case come from the app's Koin, so the clearing acts on the same
 * database instance the test filled.
 */
package com.velrefen.draletra.book_discovery

import com.velrefen.draletra.book_discovery.data.local.DiscoveryDatabase
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import androidx.room3.util.performSuspending
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The discovery Room database on the app's Koin (job 18's store): the catalog the DAOs write reads
 * back as lists with their books in the data source's order, and clearing local data (as log-out
 * does) empties every table.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryDatabaseTest {
    /**
     * Only the id and the popularity vary between books; the title is built from the id, and every
     * other field is fixed or null.
     */
    private fun book(id: Long, popularity: Int) = DiscoveryBookEntity(id, "Book $id", "Author", 100, null, null, null, null, null, null, popularity, null, null)

    @Test
    fun theCatalogReadsBackSortedAndClearingEmptiesIt() = runBlocking {
        val koin = GlobalContext.get()
        val database = koin.get<DiscoveryDatabase>()
        // The cast reaches the implementation's list upsert adapter and its count, both used
        // below.
        val catalog = database.catalogDao as DiscoveryCatalogDao_Impl
        val list = DiscoveryListEntity(1, "Classics", null, false, true, true, null, null, 0, true)
        // The list row is written first, so the list-book rows below name an existing list 1.
        performSuspending(database, false, true) { catalog.__upsertAdapterOfDiscoveryListEntity.upsert(it, listOf(list)) }
        // The popularities are 7 → 2, 3 → 1 and 9 → 1.
        catalog.upsertAll(listOf(book(7, 2), book(3, 1), book(9, 1)))
        // Positions follow the index: 7 is at 0, 3 is at 1 and 9 is at 2.
        database.stateDao.insertListBooks(listOf(7L, 3L, 9L).mapIndexed { i, id -> DiscoveryListBookEntity(1, id, i, i, false, false) })
        database.stateDao.upsertPreferences(DiscoveryPreferencesEntity(1, DiscoveryPresentation.LISTS, 4))

        val snapshot = DiscoveryLocalDataSource(database, Dispatchers.IO).loadSnapshot()
        // Stored position order would give 7, 3, 9, but the result is 3, 9, 7, so popularity
        // decides the order. Books 3 and 9 tie at 1 and come out with 3 first, which is what both
        // their ids and their positions would give.
        assertEquals(listOf(3L, 9L, 7L), snapshot.lists.single().books.map { it.id })
        assertEquals(DiscoveryPresentation.LISTS, snapshot.preferences.presentation)

        // The use case is called through its invoke operator.
        koin.get<ClearDiscoveryLocalDataUseCase>()()
        assertEquals(0, catalog.count())
        // A cleared preferences table makes getPreferences return null.
        assertNull(database.stateDao.getPreferences())
    }
}
