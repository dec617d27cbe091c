/*
 * Saves a Kindle authentication status by passing a SaveKindleAuthenticationStatusBlock to
 * DataStore edit and returning the preferences after the write.
 */
package com.velrefen.draletra.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

suspend fun DataStoreManagerImpl.saveKindleAuthenticationStatusEditPreferences(
    status: BooksImportAuthenticationStatus
): Preferences {
    val datastore = context.dataStore
    // DataStore edit runs the block as one atomic read-modify-write and returns the committed
    // snapshot.
    return datastore.edit(SaveKindleAuthenticationStatusBlock(this, status))
}
