/*
 * Keeps a mapping from an integer widget id to a ShelfCollectionKey in a private SharedPreferences
 * file. The id's decimal string is the key, and ShelfEntityMapper's formatted text is the value.
 * updateWidget writes an entry, loadWidget parses it back and removeWidget deletes it, each on the
 * injected dispatcher. observeChanges does not watch that file: it emits Unit when the Realm
 * observer reports BookModel changes or the shelf arrangement stream emits a new value, so
 * collectors know to reload.
 */
package com.velrefen.draletra.bookshelf.data.widget

import android.content.Context
import androidx.core.content.edit
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.library.realmChangeObserve
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class BeldeZaRepositoryImpl(
    private val database: BookshelfDatabase,
    private val realmChangeObserver: RealmChangeObserver,
    context: Context,
    private val dispatcher: CoroutineDispatcher,
) : BeldeZaRepository {
    /**
     * The named file is opened in MODE_PRIVATE, and the property is internal, so code in the same
     * module can read the stored entries directly.
     */
    internal val preferences = context.getSharedPreferences(
        "bookshelf-widgets",
        Context.MODE_PRIVATE,
    )

    /**
     * The two sources are merged without deduplication across them, so one edit that touches both
     * can produce two signals. distinctUntilChanged applies only to the arrangement stream, where
     * it drops a value equal to the one before it.
     */
    override fun observeChanges(): Flow<Unit> {
        // Throws away whatever the Realm observer emits, so only the fact of a change reaches
        // collectors.
        val toUnit: (Any) -> Unit = { }
        return merge(
            channelFlow { realmChangeObserve(realmChangeObserver) { BookModel::class.java }.collect { send(toUnit(it)) } },
            database.shelfArrangementDao().observeArrangements().distinctUntilChanged().map { },
        )
    }

    /**
     * Running on the injected dispatcher keeps the preferences read off the caller's thread.
     */
    override suspend fun loadWidget(widgetId: Int): ShelfCollectionKey? = withContext(dispatcher) {
        // Null when no entry is stored or the stored key no longer parses. Parse errors are
        // swallowed, not thrown.
        val key = preferences.getString(widgetId.toString(), null)
            ?.let { runCatching { ShelfEntityMapper.parseCollectionKey(it) }.getOrNull() }
            ?: return@withContext null

        // The saved shelf or collection as another version reads it stands in OtherBeldeZaRepositoryImpl.kt.
        key
    }

    override suspend fun updateWidget(
        widgetId: Int,
        key: ShelfCollectionKey,
    ): Unit = withContext(dispatcher) {
        // The androidx edit extension applies the change asynchronously by default, and putString
        // replaces any key stored earlier for the same widget id.
        preferences.edit { putString(widgetId.toString(), ShelfEntityMapper.formatCollectionKey(key)) }
    }

    override suspend fun removeWidget(widgetId: Int): Unit = withContext(dispatcher) {
        // Removing an id that has no stored entry leaves the file unchanged.
        preferences.edit { remove(widgetId.toString()) }
    }
}
