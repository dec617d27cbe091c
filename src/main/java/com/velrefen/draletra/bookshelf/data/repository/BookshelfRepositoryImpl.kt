/*
 * Stores and reads a shelf collection's arrangement and appearance in a Room database. Reads
 * rebuild the arrangement from flat rows of arrangements, rows, groups and items, and attach every
 * book appearance and the single library appearance. observeCollection re-runs the same full read
 * whenever the arrangement table emits. Commits turn the domain arrangement into records and a
 * fingerprint first, then hand both to shelfCommit inside a single write transaction.
 */
package com.velrefen.draletra.bookshelf.data.repository

import androidx.room3.withWriteTransaction
import app.draletra.coroutines.shelfCommit
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.local.mapper.withoutHexedItems
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class BookshelfRepositoryImpl(
    private val database: BookshelfDatabase,
    private val mapper: ShelfEntityMapper,
    internal val payloadCodec: ShelfPayloadCodec,
    private val libraryRepository: ShelfLibraryRepository,
    private val dispatcher: CoroutineDispatcher,
) : BookshelfRepository {
    /**
     * These DAOs are internal rather than private, so module code that is handed this repository,
     * as shelfCommit is, can reach them.
     */
    internal val arrangementDao: ShelfArrangementDao = database.shelfArrangementDao()
    internal val stateDao: ShelfStateDao = database.shelfStateDao()

    /**
     * This is the public read path, so it always applies the compatibility step. Callers can get
     * the raw stored arrangement only by calling readCollection with false.
     */
    override suspend fun loadCollection(key: ShelfCollectionKey): SavedBookshelf = withContext(dispatcher) {
        readCollection(key, applyCompatibility = true)
    }

    /**
     * Each emission of the arrangement table triggers a full reload of the whole collection,
     * whatever changed. distinctUntilChanged then drops any result equal to the previous one, so
     * edits to other collections usually emit nothing.
     */
    override fun observeCollection(collection: ShelfCollectionKey): Flow<SavedBookshelf> =
        arrangementDao.observeArrangements().map {
            loadCollection(collection)
        }.distinctUntilChanged().flowOn(dispatcher)

    // The checks and writes run in one write transaction (shelfCommit, ShelfCommitCoroutine.kt); the
    // first commit's commit over another version's ShelfDomainOperation stands in
    // OtherBookshelfRepositoryImpl.kt.
    override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult = withContext(dispatcher) {
        // Records and the fingerprint are built before the transaction opens, which keeps the
        // mapping work out of the write lock.
        val records = mapper.toRecords(request.arrangement)
        val fingerprint = payloadCodec.fingerprint(request)
        database.withWriteTransaction {
            shelfCommit(this@BookshelfRepositoryImpl, request, mapper.formatCollectionKey(request.arrangement.collection), records, fingerprint)
        }
    }

    /**
     * Reads the parts with separate DAO calls and joins them in memory by id. Any group whose
     * rowId matches no row is silently dropped, and so is any item whose groupId matches no group.
     */
    suspend fun readCollection(key: ShelfCollectionKey, applyCompatibility: Boolean): SavedBookshelf {
        val collectionId = ShelfEntityMapper.formatCollectionKey(key)
        val arrangementEntity = arrangementDao.getArrangementByKey(collectionId)
        val items = arrangementDao.getItemsByKey(collectionId)
        val rows = arrangementDao.getRowsByKey(collectionId)
        val groups = arrangementDao.getGroupsByKey(collectionId)
        // A collection with no stored arrangement loads as revision 0 with whatever rows exist,
        // usually none.
        val revision = arrangementEntity?.revision ?: 0L
        val groupsByRow = groups.groupBy { it.rowId }
        val itemsByGroup = items.groupBy { it.groupId }

        // Rows, groups and items are each ordered by their stored position, not by id or insertion
        // order. Unknown enum names in type or orientation make valueOf throw.
        val rowItems = rows.sortedBy { it.position }.map { row ->
            ShelfRow(
                id = row.id,
                groups = groupsByRow[row.id].orEmpty().sortedBy { it.position }.map { group ->
                    ShelfGroup(
                        id = group.id,
                        type = ShelfGroupType.valueOf(group.type),
                        offset = group.offset,
                        items = itemsByGroup[group.id].orEmpty()
                            .sortedBy { it.position }
                            .map { item ->
                                val bookId = item.bookId
                                val decorationId = item.decorationId
                                // An item holds either a book or a decoration, never both
                                if (bookId != null) {
                                    // An item holding both a book and a decoration throws
                                    // IllegalArgumentException, as does a book without an
                                    // orientation.
                                    require(decorationId == null)
                                    ShelfItem.BookPlacement(
                                        id = item.id,
                                        bookId = bookId,
                                        orientation = BookOrientation.valueOf(requireNotNull(item.orientation)),
                                    )
                                } else {
                                    // Reached when bookId is null, so an item holding neither a
                                    // book nor a decoration fails here in requireNotNull.
                                    ShelfItem.DecorationPlacement(
                                        id = item.id,
                                        decorationId = requireNotNull(decorationId),
                                    )
                                }
                            },
                    )
                },
            )
        }
        // The collection is re-parsed from the formatted id, so it goes through the same round
        // trip used for storage.
        var arrangement = ShelfArrangement(
            collection = ShelfEntityMapper.parseCollectionKey(collectionId),
            rows = rowItems,
            revision = revision,
        )
        if (applyCompatibility) {
            arrangement = arrangement.withoutHexedItems()
        }

        // Appearances are loaded for all books, not only those on this shelf. If two entities
        // share a bookId, associate keeps the last one.
        val bookAppearances = arrangementDao.getBookAppearances().associate { entity ->
            entity.bookId to BookShelfAppearance(
                bookId = entity.bookId,
                height = entity.height,
                widthOverride = entity.widthOverride,
                flipHorizontal = entity.flipHorizontal,
                revision = entity.revision,
            )
        }
        val libraryAppearanceEntity = arrangementDao.getLibraryAppearance()
        // With no stored library appearance, the defaults of LibraryShelfAppearance apply.
        val libraryAppearance = if (libraryAppearanceEntity == null) {
            LibraryShelfAppearance()
        } else {
            // accents is a bit mask indexed by ShelfAccent ordinal. For example, 5 (binary 101)
            // selects ordinals 0 and 2, and each is kept only if it is enabled. Because named
            // infix `and` binds tighter than `!=`, the test reads (accents and bit) != 0, and
            // LinkedHashSet keeps the enum's declaration order.
            LibraryShelfAppearance(
                style = ShelfStyle.valueOf(libraryAppearanceEntity.style),
                accents = ShelfAccent.entries
                    .filterTo(LinkedHashSet()) { accent ->
                        accent.isEnabled &&
                            libraryAppearanceEntity.accents and (1 shl accent.ordinal) != 0
                    },
                revision = libraryAppearanceEntity.revision,
            )
        }
        // The arrangement here has already passed through the compatibility step when
        // applyCompatibility was true.
        return SavedBookshelf(
            arrangement = arrangement,
            bookAppearances = bookAppearances,
            libraryAppearance = libraryAppearance,
        )
    }
}
