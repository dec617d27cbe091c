/*
 * Records a Kindle authentication status during a DataStore edit: the instance is a suspend
 * function value, and the edit calls invoke with the mutable preferences.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.MutablePreferences
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

class SaveKindleAuthenticationStatusBlock(
    private val manager: DataStoreManagerImpl,
    private val status: BooksImportAuthenticationStatus,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        // Stores the status's name string instead of the status object, so a reader must turn that
        // name back into a status.
        preferences[manager.kindleAuthenticationStatusKey] = status.name
    }
}
