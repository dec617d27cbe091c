/*
 * Declares storage for the library view: a Flow for reading it and a suspend setter for changing
 * it.
 */
package com.velrefen.draletra.library.domain.repository

import com.velrefen.draletra.library.domain.model.LibraryView
import kotlinx.coroutines.flow.Flow

interface LibraryViewPreferencesRepository {
    fun observeLibraryView(): Flow<LibraryView>

    suspend fun setLibraryView(libraryView: LibraryView)
}
