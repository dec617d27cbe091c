package com.velrefen.draletra.bookshelf.data.widget

import android.content.Context
import androidx.core.content.edit
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.library.realmChangeObserve
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

internal class BeldeZaRepositoryImpl(
    private val database: BookshelfDatabase,
    private val realmChangeObserver: RealmChangeObserver,
    context: Context,
    private val dispatcher: CoroutineDispatcher,
) : BeldeZaRepository {
    /**
     * Each entry maps a widget id, as a string, to a stored ShelfCollectionKey, so there is
     * one entry per widget.
     */
    private val preferences = context.getSharedPreferences(
        "bookshelf-widgets",
        Context.MODE_PRIVATE,
    )
    private val entityMapper = ShelfEntityMapper

    /**
     * Emits on every Realm change without deduplication.
     */
    override fun observeChanges(): Flow<Unit> {
        return merge(
            realmChangeObserve(realmChangeObserver) { BookModel::class.java },
        )
    }

    override suspend fun loadWidget(widgetId: Int): ShelfCollectionKey? = withContext(dispatcher) {
        // Null when no entry is stored or the stored key no longer parses. Parse errors are
        // swallowed, not thrown.
        preferences.getString(widgetId.toString(), null)
            ?.let { runCatching { entityMapper.parseCollectionKey(it) }.getOrNull() }
    }

    override suspend fun updateWidget(
        widgetId: Int,
        key: ShelfCollectionKey,
    ): Unit = withContext(dispatcher) {
        // Overwrites any earlier key for this widget. By default, edit {} applies the change
        // asynchronously.
        preferences.edit { putString(widgetId.toString(), entityMapper.formatCollectionKey(key)) }
    }

    override suspend fun removeWidget(widgetId: Int): Unit = withContext(dispatcher) {
        // Removing an id that was never stored does nothing.
        preferences.edit { remove(widgetId.toString()) }
    }
}
