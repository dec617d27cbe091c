/*
 * Runs one of many small suspending operations, picked by the number given at construction, on
 * whatever single argument the caller passes in. Most cases take an androidx SQLiteConnection,
 * prepare one fixed SQL statement, step it, map rows into shelf, preferences or spin entities, and
 * close the statement in a finally block. The other cases are yes/no checks on a list, a flow
 * sharing command, a DataStore value or a camera state, plus a Parse network query that cancels
 * the caller's scope on failure and a call that logs remote config errors. No state is kept
 * between calls apart from the fixed case number, so one instance can be invoked any number of
 * times.
 */
package app.queries

import androidx.camera.camera2.pipe.compat.CameraStateClosed
import androidx.camera.camera2.pipe.compat.CameraStateClosing
import androidx.camera.camera2.pipe.compat.CameraStateUnopened
import androidx.datastore.core.Final
import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.parse.ParseQuery
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSessionHeader
import com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity
import com.velrefen.draletra.models.parse.BookParse

import io.ktor.client.statement.HttpResponse

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingCommand

import unnamed.ErrorLogger

/**
 * Several suspending lambdas in one class; [_caseNumber] selects which one runs on the argument.
 */
class DatabaseQueryLambda(
    val _caseNumber: Int
) : suspend (Any?) -> Any? {
    /**
     * Each case casts the receiver to the type it needs, so a receiver of the wrong type throws a
     * cast error before any work is done. Cases 0 to 28 are matched explicitly; any other number,
     * negative ones included, falls through to the final branch, which runs the active spin query.
     */
    override suspend fun invoke(
        receiver: Any?
    ): Any? = when(_caseNumber) {
        // Receiver is the caller's CoroutineScope, which the failure path cancels.
        0 -> {
            val scope = receiver as CoroutineScope
            
            try {
                // Fetches the first BookParse from the network only; the result is thrown away,
                // because only whether the call finished without throwing matters.
                ParseQuery.getQuery(
                    BookParse::class.java
                ).fromNetwork().first
                
                // Reaching this line means the query completed, so the caller gets true.
                true
                
            } catch (queryException : Throwable) {
                // Every Throwable lands here, and the scope is cancelled with the original error
                // kept as the cause, so coroutines in that scope stop and can see why.
                scope.cancel(CancellationException("QUERY_EXCEPTION", queryException))
                
                // False tells the caller the fetch failed even though the scope has already been
                // cancelled.
                false
            }
        }
        
        // True for every value that is not a Final, null included; only a Final instance gives
        // false.
        1 -> receiver !is Final<*>
        
        // Advances the statement by one row and returns whether a row is now available, so false
        // means the result set is exhausted or the statement has finished.
        2 -> (receiver as SQLiteStatement).step()
        
        3 -> {
            val statement = receiver as SQLiteStatement
            
            // Collects column 0 of every row; because this is a set, equal values from several
            // rows count once, and a query with no rows gives an empty set.
            buildSet {
                while (statement.step()) {
                    // Each value is read as a Long and narrowed with toInt, so the set holds Ints,
                    // e.g. a stored 42 becomes 42.
                    add(statement.getLong(0).toInt())
                }
            }
        }
        
        // True only for a list with at least one element; an empty list gives false, and a
        // receiver that is not a List throws.
        4 -> !(receiver as List<*>).isEmpty()
        
        5 -> {
            // Any non-null receiver, whatever its type, counts as true.
            receiver != null
        }
        
        6 -> {
            (receiver as SQLiteConnection).prepare("DELETE FROM discovery_lists WHERE isInCatalog = 1").run {
                try {
                    // A DELETE yields no rows, so a single step runs the whole statement; close in
                    // finally releases the statement even when step throws.
                    step()
                } finally {
                    close()
                }
            }
            
            // Deletion cases return Unit, so callers cannot tell how many rows were removed.
            Unit
        }
        
        7 -> {
            (receiver as SQLiteConnection).prepare("DELETE FROM discovery_books WHERE NOT EXISTS (SELECT 1 FROM discovery_list_books WHERE bookId = discovery_books.id)").run {
                try {
                    // Removes every discovery_books row that no discovery_list_books row
                    // references by bookId, i.e. books left without any list.
                    step()
                } finally {
                    close()
                }
            }
            
            Unit
        }
        
        8 -> {
            (receiver as SQLiteConnection).prepare("DELETE FROM discovery_decisions").run {
                try {
                    // Unlike case 11, this clears every discovery_decisions row, whatever its
                    // kind.
                    step()
                } finally {
                    close()
                }
            }
            
            Unit
        }
        
        9 -> {
            (receiver as SQLiteConnection).prepare("DELETE FROM discovery_preferences").run {
                try {
                    // The delete has no WHERE clause, so every discovery_preferences row goes.
                    step()
                } finally {
                    close()
                }
            }
            
            Unit
        }
        
        10 -> {
            (receiver as SQLiteConnection).prepare("DELETE FROM discovery_save_operations").run {
                try {
                    // Clears the discovery_save_operations table completely, with the same
                    // step-then-close pattern as the other deletions.
                    step()
                } finally {
                    close()
                }
            }
            
            Unit
        }
        
        11 -> {
            (receiver as SQLiteConnection).prepare("DELETE FROM discovery_decisions WHERE kind = 'SKIPPED'").run {
                try {
                    // Only decisions whose kind is exactly 'SKIPPED' are deleted; rows of every
                    // other kind stay.
                    step()
                } finally {
                    close()
                }
            }
            
            Unit
        }
        
        12 -> {
            // True for every sharing command other than START, so both stop commands give true.
            receiver != SharingCommand.START
        }
        
        13 -> {
            // The receiver, which must be a String, is passed as the detail text after the fixed
            // message, under the FirebaseSessions tag.
            ErrorLogger.log(
                "Error failed to fetch the remote configs: ",
                receiver as String,
                "FirebaseSessions"
            )
            
            // Returns Unit once the message has been handed to the logger.
            Unit
        }
        
        14 -> {
            (receiver as HttpResponse).a().b()
            
            // Never returns normally.
            throw NullPointerException()
        }
        
        15 -> {
            // True when the previous camera state is Closing or Closed; every other state, and
            // null, gives false.
            receiver.let { previousCameraState ->
                previousCameraState is CameraStateClosing || previousCameraState is CameraStateClosed
            }
        }
        
        16 -> {
            // Only a Closed state counts here; Closing gives false, unlike case 15.
            receiver.let { currentCameraState ->
                currentCameraState is CameraStateClosed
            }
        }
        
        17 -> {
            // A type check, so null and every state that is not CameraStateUnopened give true.
            receiver.let { currentCameraState ->
                currentCameraState !is CameraStateUnopened
            }
        }
        
        18 -> {
            // Compares by equality with CameraStateUnopened rather than by type, as case 17 does;
            // a null receiver gives true.
            receiver != CameraStateUnopened
        }
        
        19 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM shelf_book_appearance").run {
                try {
                    // Columns are looked up by name once before the loop, so the mapping works
                    // whatever column order SELECT * returns; a missing column throws here before
                    // any row is read.
                    val _columnIndexOfBookId = getColumnIndexOrThrow(this, "bookId")
                    
                    val _columnIndexOfHeight = getColumnIndexOrThrow(this, "height")
                    
                    val _columnIndexOfWidthOverride = getColumnIndexOrThrow(this, "widthOverride")
                    
                    val _columnIndexOfFlipHorizontal = getColumnIndexOrThrow(this, "flipHorizontal")
                    
                    val _columnIndexOfRevision = getColumnIndexOrThrow(this, "revision")
                    
                    // One entity per row in the order SQLite returns them; an empty table gives an
                    // empty list.
                    mutableListOf<BookShelfAppearanceEntity>().apply {
                        while (step()) {
                            // A NULL widthOverride maps to null instead of 0.0, and flipHorizontal
                            // is stored as an integer, where any non-zero value such as 1 or 2
                            // gives true and 0 gives false.
                            add(
                                element = BookShelfAppearanceEntity(
                                    bookId = getText(_columnIndexOfBookId),
                                    height = getDouble(_columnIndexOfHeight),
                                    widthOverride = if (isNull(_columnIndexOfWidthOverride)) null else getDouble(_columnIndexOfWidthOverride),
                                    flipHorizontal = getLong(_columnIndexOfFlipHorizontal).let { currentSecond ->
                                        currentSecond.toInt()
                                    } != 0,
                                    revision = getLong(_columnIndexOfRevision)
                                )
                            )
                        }
                    }
                } finally {
                    // Runs after the list is built or after a mapping error, so the statement is
                    // released either way.
                    close()
                }
            }
        }
        
        20 -> {
            (receiver as SQLiteConnection).prepare("SELECT revision FROM shelf_changes WHERE id = 1").run {
                try {
                    // The && stops early, so isNull is only checked once step has confirmed there
                    // is a row; no row, or a NULL revision, both give null.
                    val _result: Long? = if (step() && !isNull(0)) {
                        getLong(0)
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        21 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM shelf_library_appearance WHERE id = 1").run {
                try {
                    // The query filters on id 1, and only the first row returned is mapped, so at
                    // most one entity comes back.
                    val _columnIndexOfId = getColumnIndexOrThrow(this, "id")
                    
                    val _columnIndexOfStyle = getColumnIndexOrThrow(this, "style")
                    
                    val _columnIndexOfAccents = getColumnIndexOrThrow(this, "accents")
                    
                    val _columnIndexOfRevision = getColumnIndexOrThrow(this, "revision")
                    
                    // With no row for id 1 the result is null rather than an entity with default
                    // values.
                    val _result: LibraryShelfAppearanceEntity? = if (step()) {
                        LibraryShelfAppearanceEntity(
                            id = getLong(_columnIndexOfId).let { currentStart ->
                                currentStart.toInt()
                            },
                            style = getText(_columnIndexOfStyle),
                            accents = getLong(_columnIndexOfAccents).let { currentSecond ->
                                currentSecond.toInt()
                            },
                            revision = getLong(_columnIndexOfRevision)
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        22 -> {
            (receiver as SQLiteConnection).prepare("SELECT revision FROM shelf_changes WHERE id = 1").run {
                try {
                    // Reads the same single revision as case 20, with the same null rules for a
                    // missing row or a NULL value.
                    val _result: Long? = if (step() && !isNull(0)) {
                        getLong(0)
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        23 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM library_view_preferences WHERE id = 1").run {
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(this, "id")
                    
                    val _columnIndexOfView = getColumnIndexOrThrow(this, "view")
                    
                    // A missing id 1 row gives null; otherwise the view text is returned as
                    // stored.
                    val _result: LibraryViewPreferencesEntity? = if (step()) {
                        LibraryViewPreferencesEntity(
                            id = getLong(_columnIndexOfId).let { currentStart ->
                                currentStart.toInt()
                            },
                            view = getText(_columnIndexOfView)
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        24 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM shelf_preferences WHERE id = 1").run {
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(this, "id")
                    
                    val _columnIndexOfCollectionKey = getColumnIndexOrThrow(this, "collectionKey")
                    
                    val _columnIndexOfHideFinished = getColumnIndexOrThrow(this, "hideFinished")
                    
                    val _columnIndexOfHideUnstarted = getColumnIndexOrThrow(this, "hideUnstarted")
                    
                    val _columnIndexOfHideAbandoned = getColumnIndexOrThrow(this, "hideAbandoned")
                    
                    // Each of the three hide flags is an integer column, where 0 maps to false and
                    // any other value maps to true.
                    val _result: ShelfPreferencesEntity? = if (step()) {
                        ShelfPreferencesEntity(
                            id = getLong(_columnIndexOfId).let { currentStart ->
                                currentStart.toInt()
                            },
                            collectionKey = getText(_columnIndexOfCollectionKey),
                            hideFinished = getLong(_columnIndexOfHideFinished).let { currentSecond ->
                                currentSecond.toInt()
                            } != 0,
                            hideUnstarted = getLong(_columnIndexOfHideUnstarted).let { currentSecond ->
                                currentSecond.toInt()
                            } != 0,
                            hideAbandoned = getLong(_columnIndexOfHideAbandoned).let { currentSecond ->
                                currentSecond.toInt()
                            } != 0
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        25 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM library_view_preferences WHERE id = 1").run {
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(this, "id")
                    
                    val _columnIndexOfView = getColumnIndexOrThrow(this, "view")
                    
                    // Same query and mapping as case 23.
                    val _result: LibraryViewPreferencesEntity? = if (step()) {
                        LibraryViewPreferencesEntity(
                            id = getLong(_columnIndexOfId).let { currentStart ->
                                currentStart.toInt()
                            },
                            view = getText(_columnIndexOfView)
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        26 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM shelf_preferences WHERE id = 1").run {
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(this, "id")
                    
                    val _columnIndexOfCollectionKey = getColumnIndexOrThrow(this, "collectionKey")
                    
                    val _columnIndexOfHideFinished = getColumnIndexOrThrow(this, "hideFinished")
                    
                    val _columnIndexOfHideUnstarted = getColumnIndexOrThrow(this, "hideUnstarted")
                    
                    val _columnIndexOfHideAbandoned = getColumnIndexOrThrow(this, "hideAbandoned")
                    
                    // Same query and mapping as case 24, including the integer-to-boolean rule for
                    // the hide flags.
                    val _result: ShelfPreferencesEntity? = if (step()) {
                        ShelfPreferencesEntity(
                            id = getLong(_columnIndexOfId).let { currentStart ->
                                currentStart.toInt()
                            },
                            collectionKey = getText(_columnIndexOfCollectionKey),
                            hideFinished = getLong(_columnIndexOfHideFinished).let { currentSecond ->
                                currentSecond.toInt()
                            } != 0,
                            hideUnstarted = getLong(_columnIndexOfHideUnstarted).let { currentSecond ->
                                currentSecond.toInt()
                            } != 0,
                            hideAbandoned = getLong(_columnIndexOfHideAbandoned).let { currentSecond ->
                                currentSecond.toInt()
                            } != 0
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        27 -> {
            (receiver as SQLiteConnection).prepare("SELECT id, collectionKey, revision, payloadVersion, LENGTH(payload) AS payloadLength FROM shelf_edit_sessions").run {
                try {
                    // Columns are read by position, so the order of the SELECT list must stay id,
                    // collectionKey, revision, payloadVersion, payloadLength; reordering it would
                    // swap fields.
                    mutableListOf<ShelfSessionHeader>().apply {
                        while (step()) {
                            // payloadBytes comes from LENGTH(payload) computed in SQL, so the
                            // payload itself is never loaded; the Long is narrowed to Int, e.g. a
                            // 2048-byte payload gives 2048.
                            add(
                                element = ShelfSessionHeader(
                                    id = getText(0),
                                    collectionKey = getText(1),
                                    revision = getLong(2),
                                    payloadVersion = getLong(3).let { currentStart ->
                                        currentStart.toInt()
                                    },
                                    payloadBytes = getLong(4).let { it.toInt() }
                                )
                            )
                        }
                    }
                } finally {
                    close()
                }
            }
        }
        
        28 -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM shelf_tbr_spins WHERE activeSlot = 1").run {
                try {
                    // The filter activeSlot = 1 never matches rows whose activeSlot is NULL, so
                    // only the row in slot 1 can be returned.
                    val _columnIndexOfOperationId = getColumnIndexOrThrow(this, "operationId")
                    
                    val _columnIndexOfCollectionId = getColumnIndexOrThrow(this, "collectionId")
                    
                    val _columnIndexOfWinnerBookId = getColumnIndexOrThrow(this, "winnerBookId")
                    
                    val _columnIndexOfWinnerPayload = getColumnIndexOrThrow(this, "winnerPayload")
                    
                    val _columnIndexOfState = getColumnIndexOrThrow(this, "state")
                    
                    val _columnIndexOfActiveSlot = getColumnIndexOrThrow(this, "activeSlot")
                    
                    // Only the first matching row is mapped; with no active spin the result is
                    // null.
                    val _result: TbrSpinEntity? = if (step()) {
                        TbrSpinEntity(
                            operationId = getText(_columnIndexOfOperationId),
                            activeSlot = if (isNull(_columnIndexOfActiveSlot)) null else getLong(_columnIndexOfActiveSlot).let { it.toInt() },
                            collectionId = getText(_columnIndexOfCollectionId),
                            winnerBookId = getText(_columnIndexOfWinnerBookId),
                            winnerPayload = getText(_columnIndexOfWinnerPayload),
                            state = getText(_columnIndexOfState)
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
        
        else -> {
            (receiver as SQLiteConnection).prepare("SELECT * FROM shelf_tbr_spins WHERE activeSlot = 1").run {
                // Every case number not matched above runs this branch, with the same active spin
                // query as case 28.
                try {
                    val _columnIndexOfOperationId = getColumnIndexOrThrow(this, "operationId")
                    
                    val _columnIndexOfCollectionId = getColumnIndexOrThrow(this, "collectionId")
                    
                    val _columnIndexOfWinnerBookId = getColumnIndexOrThrow(this, "winnerBookId")
                    
                    val _columnIndexOfWinnerPayload = getColumnIndexOrThrow(this, "winnerPayload")
                    
                    val _columnIndexOfState = getColumnIndexOrThrow(this, "state")
                    
                    val _columnIndexOfActiveSlot = getColumnIndexOrThrow(this, "activeSlot")
                    
                    // Returns the first row in slot 1 as an entity, or null when no spin is
                    // active.
                    val _result: TbrSpinEntity? = if (step()) {
                        TbrSpinEntity(
                            operationId = getText(_columnIndexOfOperationId),
                            activeSlot = if (isNull(_columnIndexOfActiveSlot)) null else getLong(_columnIndexOfActiveSlot).let { it.toInt() },
                            collectionId = getText(_columnIndexOfCollectionId),
                            winnerBookId = getText(_columnIndexOfWinnerBookId),
                            winnerPayload = getText(_columnIndexOfWinnerPayload),
                            state = getText(_columnIndexOfState)
                        )
                    } else {
                        null
                    }
                    
                    _result
                } finally {
                    close()
                }
            }
        }
    }
}
