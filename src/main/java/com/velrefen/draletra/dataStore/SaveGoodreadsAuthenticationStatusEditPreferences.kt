/*
 * Saves a Goodreads authentication status by passing a SaveGoodreadsAuthenticationStatusBlock to
 * DataStore edit and returning the preferences after the write.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

suspend fun DataStoreManagerImpl.saveGoodreadsAuthenticationStatusEditPreferences(
    status: BooksImportAuthenticationStatus
): Preferences {
    val datastore = context.dataStore
    // DataStore edit runs the block as one atomic read-modify-write and returns the committed
    // snapshot.
    return datastore.edit(SaveGoodreadsAuthenticationStatusBlock(this, status))
}
