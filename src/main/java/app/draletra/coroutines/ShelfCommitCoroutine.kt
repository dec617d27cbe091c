/*
 * Validates and applies one shelf-arrangement commit inside a transaction, returning a
 * ShelfCommitResult. Each failure check runs before the first write, so a Failed result leaves the
 * stored data untouched. The checks run in order: operation-id replay, edit-session state, then
 * optimistic revision matches for the arrangement, each changed book appearance and the library
 * appearance. Only then does it bump the arrangement revision, rewrite changed rows and
 * appearances, close any edit session and record the operation id and a change row. It returns a
 * snapshot built from the collection as read plus the applied changes.
 */
package app.draletra.coroutines

import androidx.room3.TransactionScope
import com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfArrangementRecords
import com.velrefen.draletra.bookshelf.data.local.mapper.withoutHexedItems
import com.velrefen.draletra.bookshelf.data.repository.BookshelfRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure

internal suspend fun TransactionScope<ShelfCommitResult>.shelfCommit(
        repository: BookshelfRepositoryImpl,
        request: ShelfCommitRequest,
        commitId: String,
        records: ShelfArrangementRecords,
        fingerprint: String
    ): ShelfCommitResult {
        val expectedRevision = request.expectedArrangementRevision
        val dao = repository.arrangementDao
        val editSessionDao = repository.stateDao

        // Replay check comes first, because a committed session is already closed. The same
        // operation id from the same shelf with the same request is a harmless retry; anything else
        // is a conflict.
        dao.getCommitByOperationId(request.operationId)?.let { committed ->
            return if (committed.collectionKey == commitId && committed.fingerprint == fingerprint) {
                ShelfCommitResult.AlreadySaved
            } else {
                ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
            }
        }

        val sessionEntity = editSessionDao.findEditSession(commitId)
        val editSessionRevision = request.editSessionRevision
        if (editSessionRevision != null) {
            // A request carrying a session revision must find an open session whose id equals its
            // operation id; no match means the session was already closed.
            if (sessionEntity == null || sessionEntity.id != request.operationId) return ShelfCommitResult.Failed(ShelfFailure.SESSION_CLOSED)
            if (editSessionRevision != sessionEntity.revision) return ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
            // The stored session's arrangement must equal the requested one, so a commit cannot
            // save a layout that differs from what the session holds.
            if (repository.payloadCodec.toSession(sessionEntity).arrangement != request.arrangement) return ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
        } else if (sessionEntity != null) {
            return ShelfCommitResult.Failed(ShelfFailure.EDIT_IN_PROGRESS)
        }

        // A collection with no stored arrangement counts as revision 0, so its first commit must
        // expect 0.
        val currentRevision = dao.getArrangementByKey(commitId)?.revision ?: 0L
        if (currentRevision != expectedRevision) return ShelfCommitResult.Failed(ShelfFailure.CONFLICT)

        val current = repository.readCollection(request.arrangement.collection, applyCompatibility = false)
        request.appearanceChanges.forEach { change ->
            if (current.bookAppearances[change.appearance.bookId]?.revision != change.expectedRevision) return ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
        }
        // The set admits null so that the bookId checks on items can be made without unwrapping.
        val changedBookIds = request.appearanceChanges.mapTo(HashSet<String?>()) { it.appearance.bookId }

        records.items.forEach { item ->
            val bookId = item.bookId
            // An item naming a book needs either a stored appearance or one set in this request;
            // items with a null bookId are exempt.
            if (bookId != null && bookId !in changedBookIds && !current.bookAppearances.containsKey(bookId)) {
                return ShelfCommitResult.Failed(ShelfFailure.INVALID_LAYOUT)
            }
        }

        val libraryAppearance = request.libraryAppearance
        if (libraryAppearance != null && current.libraryAppearance.revision != request.expectedLibraryAppearanceRevision) {
            return ShelfCommitResult.Failed(ShelfFailure.CONFLICT)
        }

        // addExact throws ArithmeticException instead of wrapping when the revision is already
        // Long.MAX_VALUE.
        val updatedRevision = Math.addExact(expectedRevision, 1L)
        val arrangement = ShelfArrangementEntity(
            collectionKey = commitId,
            revision = updatedRevision
        )
        dao.upsertArrangement(arrangement)

        // Rows whose index or content differs between the stored and the requested arrangement
        val currentRows = current.arrangement.rows.withIndex().associateBy { it.value.id }
        val nextRows = request.arrangement.rows.withIndex().associateBy { it.value.id }
        // IndexedValue compares both index and row, so a row is touched if it moved, changed
        // content, or exists on one side only. Example: row B moving from index 1 to 2 is touched,
        // while an identical row kept at index 0 is not.
        val touchedRowIds = (currentRows.keys union nextRows.keys).filterTo(HashSet()) {
            currentRows[it] != nextRows[it]
        }
        // Deletes go in batches of at most 500 row ids per call.
        touchedRowIds.toList().chunked(500).forEach { rowIds ->
            dao.deleteShelfRows(commitId, rowIds)
        }

        val oldRowEntities = records.rows.filter { it.id in touchedRowIds }
        val touchedGroups = records.groups.filterTo(ArrayList()) { it.rowId in touchedRowIds }
        val touchedGroupIds = touchedGroups.mapTo(mutableSetOf()) { it.id }
        // Items are picked through their group ids, so only items in groups of touched rows are
        // reinserted.
        val touchedItems = records.items.filter { it.groupId in touchedGroupIds }
        if (oldRowEntities.isNotEmpty()) dao.upsertShelfRows(oldRowEntities)
        if (touchedGroups.isNotEmpty()) dao.upsertShelfGroups(touchedGroups)
        if (touchedItems.isNotEmpty()) dao.insertShelfItems(touchedItems)

        // Each appearance revision becomes expected plus one, and a null expected value gives 1.
        val appearances = request.appearanceChanges.map { change ->
            change.appearance.copy(revision = Math.addExact(change.expectedRevision ?: 0L, 1L))
        }
        if (appearances.isNotEmpty()) {
            dao.insertAppearances(
                appearances.map { appearance ->
                    BookShelfAppearanceEntity(
                        bookId = appearance.bookId,
                        height = appearance.height,
                        widthOverride = appearance.widthOverride,
                        flipHorizontal = appearance.flipHorizontal,
                        revision = appearance.revision
                    )
                }
            )
        }
        val nextLibraryAppearance = libraryAppearance?.copy(
            revision = Math.addExact(current.libraryAppearance.revision, 1L)
        )
        val libraryEntity = nextLibraryAppearance?.let { appearance ->
            LibraryShelfAppearanceEntity(
                id = 1,
                style = appearance.style.name,
                accents = appearance.accents
                    .filter { it.isEnabled }
                    .fold(0) { mask, accent -> mask or (1 shl accent.ordinal) },
                revision = appearance.revision
            )
        }
        if (libraryEntity != null) dao.upsertAppearance(libraryEntity)

        if (sessionEntity != null) {
            // check throws IllegalStateException when the value returned by clearEditSession
            // differs from the revision read earlier, aborting the commit.
            check(editSessionDao.clearEditSession(sessionEntity.id) == sessionEntity.revision)
            editSessionDao.deleteEditSession(sessionEntity.id)
        }
        val operation = ShelfCommitEntity(
            operationId = request.operationId,
            collectionKey = commitId,
            fingerprint = fingerprint
        )
        // Recording the operation id lets a later retry with the same id reach the replay check at
        // the top.
        dao.insertCommit(operation)

        // A global change counter gains one row per commit; its next value is the latest stored
        // revision plus one, or 1 when none exists.
        val nextIncrementalRevision = Math.addExact(dao.getShelfRevision()?.revision ?: 0L, 1L)
        dao.insertChange(ShelfChangeEntity(revision = nextIncrementalRevision))

        val arrangementAfterCommit = request.arrangement.copy(revision = updatedRevision).withoutHexedItems()
        return ShelfCommitResult.Saved(
            current.copy(
                arrangement = arrangementAfterCommit,
                bookAppearances = current.bookAppearances + appearances.associateBy { it.bookId },
                libraryAppearance = nextLibraryAppearance ?: current.libraryAppearance
            )
        )
    }
