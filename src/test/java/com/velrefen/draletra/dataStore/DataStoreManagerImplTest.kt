/*
 * Reads raw preference values through PreferenceReader by index, from the manager's own DataStore,
 * alongside the manager's public calls. Each test can then check both the stored value and what
 * the API reports.
 */
package com.velrefen.draletra.dataStore

import androidx.test.core.app.ApplicationProvider
import app.datastore.internal.PreferenceReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreManagerImplTest {
    private val manager = DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.IO)

    /**
     * Takes one snapshot of the store with first() and lets PreferenceReader pick the value at the
     * given index; context and dataStore resolve through the manager because of with.
     */
    private suspend fun read(index: Int) = with(manager) { PreferenceReader(manager, index).invoke(context.dataStore.data.first()) }

    @Test
    fun keysKeepTheirDefaultsAndTheOnboardingFlagIsInverted() = runBlocking {
        assertEquals(10, read(0))          // default max books
        assertEquals(true, read(13))       // onboarding still to show
        // Before onboarding, updateShelf reports null; after userOnboarded(true) it reports false.
        assertNull(manager.updateShelf())

        manager.userOnboarded(true)
        assertEquals(false, manager.updateShelf())
        assertEquals(false, read(13))
        manager.saveInt(25)
        assertEquals(25, read(0))
    }

    @Test
    fun completionIdIsMadeOnceAndClearingKeepsOnlyTheMigrationFlag() = runBlocking {
        // A second deleteShelf call returns the same id, so the id is created on the first call
        // and kept.
        val id = manager.deleteShelf()
        assertEquals(id, manager.deleteShelf())

        // The steps run in this order: mark migration, save a book id, then loadLibraryPath. After
        // them, deleteItem reads null while index 9 still reads true.
        manager.wasMigrationDone()
        manager.saveLibraryPath("book-1")
        manager.loadLibraryPath()
        assertNull(manager.deleteItem())   // last read book id is gone
        assertEquals(true, read(9))        // migration flag written back
    }
}
