/*
 * Supplies previously stored shelf preferences; get may return null.
 */
package com.velrefen.draletra.bookshelf.data.library

import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences

interface LegacyShelfPreferencesSource {
    fun get(): ShelfPreferences?
}
