/*
 * Keeps one shelf preferences row, holding the selected collection and three hide filters, through
 * the shelf state DAO, and seeds that row from the legacy source when none is stored. observe
 * calls loadPreferences first so the row is present, then turns each DAO emission into domain
 * ShelfPreferences. Both write methods read the current row through loadPreferences, copy it with
 * only their own fields changed and upsert it inside a write transaction, so the fields they leave
 * alone keep their stored values.
 */
package com.velrefen.draletra.bookshelf.data.repository

import androidx.room3.withWriteTransaction
import com.velrefen.draletra.bookshelf.data.library.LegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class ShelfPreferencesRepositoryImpl(
    private val database: BookshelfDatabase,
    @Suppress("UNUSED_PARAMETER") mapper: ShelfEntityMapper,
    private val legacySource: LegacyShelfPreferencesSource,
    private val dispatcher: CoroutineDispatcher
) : ShelfPreferencesRepository {

    /**
     * Taken once at construction and shared by every method, so all reads and writes go through
     * the same DAO instance.
     */
    internal val dao: ShelfStateDao = database.shelfStateDao()

    override fun observe(): Flow<ShelfPreferences> = flow {
        // Make sure a preferences row exists before observing it.
        loadPreferences()
        emitAll(
            dao.observePreferences().map { entity ->
                val preferences = requireNotNull(entity.firstOrNull())
                ShelfPreferences(
                    selectedCollection = ShelfEntityMapper.parseCollectionKey(preferences.collectionKey),
                    filters = ShelfFilters(
                        hideFinished = preferences.hideFinished,
                        hideUnstarted = preferences.hideUnstarted,
                        hideAbandoned = preferences.hideAbandoned
                    )
                )
            }
        )
    }

    override suspend fun loadCollectionKey(key: ShelfCollectionKey) {
        // May create the row from legacy data first; the copy keeps the stored filter flags
        // unchanged.
        val preferences = loadPreferences()
        database.withWriteTransaction {
            dao.upsertPreferences(
                preferences.copy(collectionKey = ShelfEntityMapper.formatCollectionKey(key))
            )
        }
    }

    override suspend fun saveFilters(filters: ShelfFilters) {
        // The copy keeps the stored collection key, so saving filters does not reset the selected
        // collection.
        val preferences = loadPreferences()
        database.withWriteTransaction {
            dao.upsertPreferences(
                preferences.copy(
                    hideFinished = filters.hideFinished,
                    hideUnstarted = filters.hideUnstarted,
                    hideAbandoned = filters.hideAbandoned
                )
            )
        }
    }

    /**
     * Returns the first stored row and touches the legacy source only when there is none; for
     * example, with no stored row and a null legacy value the written row is AllBooks with all
     * three filters false.
     */
    suspend fun loadPreferences(): ShelfPreferencesEntity =
        dao.getPreferences().firstOrNull() ?: withContext(dispatcher) {
            // No stored row yet: take the preferences over from the legacy source.
            val legacy = legacySource.get()
            // The seeded row always uses id 0, and it is written before it is returned, so the
            // next call finds it in storage.
            ShelfPreferencesEntity(
                id = 0,
                collectionKey = ShelfEntityMapper.formatCollectionKey(legacy?.selectedCollection ?: ShelfCollectionKey.AllBooks),
                hideFinished = legacy?.filters?.hideFinished ?: false,
                hideUnstarted = legacy?.filters?.hideUnstarted ?: false,
                hideAbandoned = legacy?.filters?.hideAbandoned ?: false,
            ).also { dao.upsertPreferences(it) }
        }
}
