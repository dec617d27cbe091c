/*
 * Checks, against a Room database on the Android SQLite driver under Robolectric, that the shelf
 * preferences repository takes its first observed value from a legacy source and afterwards
 * reports what was saved through it. A fake legacy source returns fixed preferences and counts its
 * reads. The test can therefore confirm that the legacy value is taken over a single time and is
 * not read again once filters and a collection key have been written.
 */
package com.velrefen.draletra.bookshelf.data.repository

import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.bookshelf.data.library.LegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShelfPreferencesRepositoryImplTest {
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), BookshelfDatabase::class.java, "bookshelf.db",
    ).setDriver(AndroidSQLiteDriver()).build()
    private var legacyReads = 0
    /**
     * Every call bumps legacyReads and returns the tbr collection with only hideFinished set, the
     * value the first observe must report.
     */
    private val legacy = object : LegacyShelfPreferencesSource {
        override fun get(): ShelfPreferences {
            legacyReads++
            return ShelfPreferences(ShelfCollectionKey.Collection("tbr"), ShelfFilters(true, false, false))
        }
    }
    private val repository = ShelfPreferencesRepositoryImpl(database, ShelfEntityMapper, legacy, Dispatchers.IO)

    @After
    fun close() = database.close()

    @Test
    fun legacyPreferencesAreTakenOverOnceThenSavedChangesWin() = runBlocking {
        assertEquals(
            ShelfPreferences(ShelfCollectionKey.Collection("tbr"), ShelfFilters(true, false, false)),
            repository.observe().first(),
        )
        repository.saveFilters(ShelfFilters(hideFinished = false, hideUnstarted = true, hideAbandoned = true))
        repository.loadCollectionKey(ShelfCollectionKey.AllBooks)

        assertEquals(
            ShelfPreferences(ShelfCollectionKey.AllBooks, ShelfFilters(false, true, true)),
            repository.observe().first(),
        )
        // Two observe calls but a single legacy read, so the second value comes from what the
        // repository stored and not from the fake.
        assertEquals(1, legacyReads)
    }
}
