package com.velrefen.draletra.bookshelf.data.widget

import com.velrefen.draletra.bookshelf.domain.model.BeldeZa
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionType
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// The first commit's statements of BeldeZaRepositoryImpl that need what this version does not hold; left out of
// the build (README).
class OtherBeldeZaRepositoryImpl {
    // another version's widget model (BeldeZa, ShelfCollectionKey.type/id, ShelfCollectionType, the shelf and
    // collection DAOs' getDetails, RealmChangeObserver.observe, ShelfArrangementDao.observeVersion, a
    // serializable ShelfCollectionKey), found nowhere in the tree
    fun part1() {
        val toUnit: (Any) -> Unit = { }
            channelFlow { realmChangeObserver.observe().collect { send(toUnit(it)) } },
            database.shelfArrangementDao().observeVersion().distinctUntilChanged().map { },
    }
    suspend fun loadWidget(widgetId: Int): BeldeZa? = withContext(dispatcher) {
        // Null when no entry is stored or the stored JSON no longer decodes. Decode errors are
        // swallowed, not thrown.
        val key = preferences.getString(widgetId.toString(), null)
            ?.let { runCatching { Json.decodeFromString<ShelfCollectionKey>(it) }.getOrNull() }
            ?: return@withContext null

        // This can also be null when the saved shelf or collection was deleted after the widget
        // was configured.
        when (key.type) {
            ShelfCollectionType.SHELF -> {
                database.shelfDao().getDetails(key.id)?.let(entityMapper::mapToModel)
            }
            ShelfCollectionType.COLLECTION -> {
                database.collectionDao().getDetails(key.id)?.let(entityMapper::mapToModel)
            }
        }
    }
    fun part3() {
        preferences.edit { putString(widgetId.toString(), Json.encodeToString(key)) }
    }
}
