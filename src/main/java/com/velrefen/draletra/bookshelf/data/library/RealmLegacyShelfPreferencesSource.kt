/*
 * Builds shelf preferences from the user repository's stored user properties and filter model. A
 * missing or blank selected collection id becomes the all-books key, and the three hide flags are
 * copied over, with hideDNF feeding hideAbandoned.
 */
package com.velrefen.draletra.bookshelf.data.library

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.repositories.user.UserRepository

class RealmLegacyShelfPreferencesSource(
    private val userRepository: UserRepository,
) : LegacyShelfPreferencesSource {
    override fun get(): ShelfPreferences {
        val user = userRepository.getUserProperties()
        // A whitespace-only id is treated like null, so the shelf falls back to AllBooks instead
        // of a collection with a blank key.
        val selectedCollectionId = user
            .selectedCollectionId
            ?.takeIf { it.isNotBlank() }
        val settings = userRepository.getFilterModel()
        return ShelfPreferences(
            selectedCollection = selectedCollectionId
                ?.let { ShelfCollectionKey.Collection(it) }
                ?: ShelfCollectionKey.AllBooks,
            filters = ShelfFilters(
                hideFinished = settings.hideFinished,
                hideUnstarted = settings.hideUnstarted,
                hideAbandoned = settings.hideDNF,
            ),
        )
    }
}
