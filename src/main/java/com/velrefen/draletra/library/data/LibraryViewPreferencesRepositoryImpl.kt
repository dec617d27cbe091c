/*
 * Keeps the chosen library view in Room as a single row with id 1 and exposes it as a flow of
 * LibraryView. On each collection, observing first seeds that row from the legacy source if it is
 * missing. It then streams the row mapped back to the enum. Both the seeding step and outside
 * callers write through setLibraryView.
 */
package com.velrefen.draletra.library.data

import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Implementation of LibraryViewPreferencesRepository.
 * 
 * Provides library view preference management using Room database.
 * Handles migration from Realm preferences to Room storage.
 */
class LibraryViewPreferencesRepositoryImpl(
    val database: BookshelfDatabase,
    val legacySource: LegacyLibraryViewSource,
    val dispatcher: CoroutineDispatcher
) : LibraryViewPreferencesRepository {

    val shelfStateDao: ShelfStateDao = database.shelfStateDao()

    /**
     * The seed check runs every time the flow is collected, not once per repository, but it only
     * writes when the row is missing.
     */
    override fun observeLibraryView(): Flow<LibraryView> = flow {
        // Seed the stored preference from the legacy source so the mapping below never sees null
        if (shelfStateDao.getLibraryViewPreferences() == null) {
            // Only the legacy getter is moved to the injected dispatcher; the DAO calls run in the
            // collector's context.
            val legacyView = withContext(dispatcher) { legacySource.view }
            setLibraryView(legacyView)
        }
        // valueOf throws if the stored string is not an enum name. requireNotNull throws if the
        // row is deleted after seeding. distinctUntilChanged drops table updates that leave the
        // view unchanged, such as GRID followed by GRID.
        emitAll(
            shelfStateDao.observeLibraryViewPreferences()
                .map { preferences ->
                    LibraryView.valueOf(requireNotNull(preferences).view)
                }
                .distinctUntilChanged()
        )
    }

    override suspend fun setLibraryView(view: LibraryView) {
        // Using a fixed id means every write replaces the same row. For example, setting CAROUSEL
        // and then GRID leaves one row holding "GRID". Because the enum name is what gets stored,
        // renaming a constant would break reading back older rows.
        val entity = LibraryViewPreferencesEntity(
            id = 1,
            view = view.name
        )
        shelfStateDao.upsertLibraryViewPreferences(entity)
    }
}
