package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.local.mapper.ensureContentCompatibility
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfDomainOperation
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
    private val payloadCodec: ShelfPayloadCodec,
    private val libraryRepository: ShelfLibraryRepository,
    private val dispatcher: CoroutineDispatcher,
) : BookshelfRepository {
    private val arrangementDao: ShelfArrangementDao = database.shelfArrangementDao()
    private val stateDao: ShelfStateDao = database.shelfStateDao()

    override suspend fun loadCollection(key: ShelfCollectionKey): SavedBookshelf = withContext(dispatcher) {
        readCollection(key, applyCompatibility = true)
    }

    /**
     * Any emission from observeArrangements reloads the whole collection. distinctUntilChanged
     * then drops reloads equal to the previous value, so unrelated changes emit nothing new.
     */
    override fun observeCollection(collection: ShelfCollectionKey): Flow<SavedBookshelf> =
        arrangementDao.observeArrangements().map {
            loadCollection(collection)
        }.distinctUntilChanged().flowOn(dispatcher)

    override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult = withContext(dispatcher) {
        val collectionId = ShelfEntityMapper.formatCollectionKey(request.collection)
        val current = arrangementDao.getArrangement(collectionId)?.revision ?: 0L
        // Optimistic check: a collection with no stored arrangement counts as revision 0. On a
        // mismatch, nothing is written and the caller gets the stored revision back.
        if (current != request.expected.revision) {
            return@withContext ShelfCommitResult.Conflict(current)
        }

        // Operations are applied in list order, so a later operation on the same target overwrites
        // an earlier one.
        request.operations.forEach { operation ->
            when (operation) {
                is ShelfDomainOperation.SetArrangement -> {
                    arrangementDao.replaceArrangement(operation.arrangement, request.createdMillis)
                }

                is ShelfDomainOperation.SetBookAppearance -> {
                    // Deleting first makes this a replace: a book keeps at most one appearance row
                    // after the insert.
                    arrangementDao.deleteBookAppearance(operation.appearance.bookId)
                    arrangementDao.insertBookAppearance(
                        listOf(
                            BookShelfAppearanceEntity(
                                bookId = operation.appearance.bookId,
                                style = operation.appearance.style,
                                accent = operation.appearance.accent,
                                paletteSeed = operation.appearance.paletteSeed,
                                coverVersion = operation.appearance.coverVersion,
                            ),
                        ),
                    )
                }

                is ShelfDomainOperation.SetLibraryAppearance -> {
                    // Accents at ordinals 0 and 2 give accentMask 1 + 4 = 5, and a null accent set
                    // stores 0. Only ordinals 0 to 31 fit, because an Int shift by 32 wraps back
                    // to bit 0.
                    arrangementDao.replaceLibraryAppearance(
                        LibraryShelfAppearanceEntity(
                            style = operation.appearance.style?.name,
                            // One bit per accent, indexed by its ordinal
                            accentMask = operation.appearance.accents.orEmpty()
                                .fold(0) { mask, accent -> mask or (1 shl accent.ordinal) },
                            preservedBrightnessMask = operation.appearance.brightnessMask,
                        ),
                    )
                }

                is ShelfDomainOperation.ImportPreset -> {
                    libraryRepository.upsertPreset(
                        preset = operation.preset,
                        arrangement = null,
                        appearance = null,
                        createdMillis = request.createdMillis,
                    )
                }
            }
        }
        // The result is re-read from storage rather than built from the request, so it carries the
        // stored revision and the compatibility pass.
        ShelfCommitResult.Success(readCollection(request.collection, applyCompatibility = true))
    }

    suspend fun readCollection(key: ShelfCollectionKey, applyCompatibility: Boolean): SavedBookshelf {
        val collectionId = ShelfEntityMapper.formatCollectionKey(key)
        val arrangementEntity = arrangementDao.getArrangement(collectionId)
        val items = arrangementDao.getItems(collectionId)
        val rows = arrangementDao.getRows(collectionId)
        val groups = arrangementDao.getGroups(collectionId)
        // A missing arrangement reads as revision 0, which matches the baseline used by commit.
        val revision = arrangementEntity?.revision ?: 0L
        val groupsByRow = groups.groupBy { it.rowPosition }
        val itemsByGroup = items.groupBy { it.groupPosition }

        // Rows, groups and items are sorted by their stored positions, so output order never
        // depends on query order.
        val rowItems = rows.sortedBy { it.rowPosition }.map { row ->
            ShelfRow(
                rowPosition = row.rowPosition,
                groups = groupsByRow[row.rowPosition].orEmpty().sortedBy { it.groupPosition }.map { group ->
                    ShelfGroup(
                        groupPosition = group.groupPosition,
                        type = ShelfGroupType.valueOf(group.type),
                        stackDepth = group.stackDepth,
                        items = itemsByGroup[group.groupPosition].orEmpty()
                            .sortedBy { it.positionInGroup }
                            .map { item ->
                                val bookId = item.bookId
                                val decorationId = item.decorationId
                                // An item holds either a book or a decoration, never both
                                if (bookId != null) {
                                    // A row with both ids set fails here, a book without an
                                    // orientation fails at requireNotNull, and a row with neither
                                    // id fails in the else branch.
                                    require(decorationId == null)
                                    ShelfItem.BookPlacement(
                                        instanceId = item.instanceId,
                                        bookId = bookId,
                                        orientation = BookOrientation.valueOf(requireNotNull(item.orientation)),
                                    )
                                } else {
                                    ShelfItem.DecorationPlacement(
                                        instanceId = item.instanceId,
                                        decorationId = requireNotNull(decorationId),
                                    )
                                }
                            },
                    )
                },
            )
        }
        var arrangement = ShelfArrangement(
            collectionKey = ShelfEntityMapper.parseCollectionKey(collectionId),
            rows = rowItems,
            revision = revision,
        )
        // When the flag is false, the arrangement is returned exactly as stored.
        if (applyCompatibility) {
            arrangement = ensureContentCompatibility(arrangement)
        }

        // Appearances are loaded for every book, not only those in this collection. If a bookId
        // repeats, the last entity wins.
        val bookAppearances = arrangementDao.getBookAppearances().associate { entity ->
            entity.bookId to BookShelfAppearance(
                bookId = entity.bookId,
                style = entity.style,
                accent = entity.accent,
                paletteSeed = entity.paletteSeed,
                coverVersion = entity.coverVersion,
            )
        }
        val libraryAppearanceEntity = arrangementDao.getLibraryAppearance()
        // With no stored library row, the defaults of LibraryShelfAppearance apply.
        val libraryAppearance = if (libraryAppearanceEntity == null) {
            LibraryShelfAppearance()
        } else {
            LibraryShelfAppearance(
                defaultStyle = ShelfStyle.valueOf(libraryAppearanceEntity.style),
                accents = ShelfAccent.entries
                    .filterTo(LinkedHashSet()) { accent ->
                        accent.available &&
                            libraryAppearanceEntity.accentMask and (1 shl accent.ordinal) != 0
                    },
                brightnessMask = libraryAppearanceEntity.preservedBrightnessMask,
            )
        }
        return SavedBookshelf(
            arrangement = arrangement,
            bookAppearances = bookAppearances,
            libraryAppearance = libraryAppearance,
        )
    }
}
