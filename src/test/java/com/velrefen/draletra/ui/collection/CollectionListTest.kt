package com.velrefen.draletra.ui.collection

import com.velrefen.draletra.StoreFixture
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import io.realm.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 13: the collections screen's list, built by its use case on the real repositories. */
@RunWith(RobolectricTestRunner::class)
class CollectionListTest {

    @Test
    fun allBooksComesFirstThenEachCollectionWithItsBooksAndOnlyOwnCollectionsAreRemovable() = runBlocking {
        val fx = StoreFixture()
        val collections = CollectionRepository(CoroutineScope(fx.now), fx.now, NetworkConnectionManager(fx.app), fx.subscription)
        collections.syncCollections()
        collections.saveCollection(CollectionModel().apply { localId = "c1"; name = "Summer" })
        fx.books.saveBooks(listOf(
            BookModel().apply { localId = "b1"; name = "Dune"; collectionsId = RealmList("c1") },
            BookModel().apply { localId = "b2"; name = "Emma" },
        ))
        val names = CollectionData.Names("Reading", "Finished", "To Read", "Want to read", "Did not finish")

        val list = FetchCollectionListUseCase(collections, fx.books).fetchCollectionList(names, "All books")

        assertEquals(listOf("All books", "To Read", "Reading", "Finished", "Summer"), list.map { it.collectionModel.name })
        assertEquals(2, list.first().bookCount)
        assertEquals(listOf("Dune"), list.last().books.map { it.name })
        // The base collections and the all-books entry can't be removed; the user's own can.
        assertEquals(listOf(false, false, false, false, true), list.map { it.isRemovable })
    }
}
