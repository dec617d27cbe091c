/*
 * Runs one of nine fixed single-parameter SQLite statements against the shelf tables on a
 * connection the caller supplies, chosen by caseIndex with key bound as the only argument. Each
 * branch prepares its statement, binds key, steps through the result and maps the columns into a
 * shelf entity, a list of entities, null or Unit. The statement is then closed in a finally block.
 * Because invoke returns Any?, the caller must cast the result to the type the chosen case builds.
 * No state is kept between calls beyond the two constructor values, so one instance always runs
 * the same statement with the same key.
 */
package app.shelf.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSessionHeader
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfGroupEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfItemEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfRowEntity
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity

/**
 * Shelf DAO query bodies run on a connection; [caseIndex] selects the statement
 * and [key] is bound as its only argument.
 */
class ShelfQueryLambda(private val key: String, private val caseIndex: Int) {
    /**
     * Single-row cases return null when no row matches, list cases return an empty list, and case
     * 8 returns Unit; any caseIndex below 0 or above 8 falls through to the last branch.
     */
    suspend operator fun invoke(receiver: SQLiteConnection): Any? = 
    when (caseIndex) {
    // Looks up an edit session by its id and reads at most the first row.
    7 -> {
 // Columns are read by fixed position, so the SELECT list must stay in the order id,
 // collectionKey, revision, payloadVersion, payloadLength to match indices 0 to 4. LENGTH(payload)
 // computes the size inside SQLite, so the payload itself is never loaded; a NULL payload gives a
 // NULL length.
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT id, collectionKey, revision, payloadVersion, LENGTH(payload) AS payloadLength FROM shelf_edit_sessions WHERE id = ?")
          // The finally below closes the statement whether binding, stepping or mapping throws.
          try {
            // SQLite parameter indices start at 1, so the single placeholder is index 1.
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfId: Int = 0
            val _columnIndexOfCollectionKey: Int = 1
            val _columnIndexOfRevision: Int = 2
            val _columnIndexOfPayloadVersion: Int = 3
            val _columnIndexOfPayloadLength: Int = 4
            val _result: ShelfSessionHeader?
            if (_stmtAndReturn.step()) {
              val _tmpId: String
              _tmpId = _stmtAndReturn.getText(_columnIndexOfId)
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpRevision: Long
              _tmpRevision = _stmtAndReturn.getLong(_columnIndexOfRevision)
              val _tmpPayloadVersion: Int
              // Narrowing to Int wraps values outside the Int range; for example, 2147483648
              // becomes -2147483648.
              _tmpPayloadVersion = _stmtAndReturn.getLong(_columnIndexOfPayloadVersion).toInt()
              val _tmpPayloadLength: Int
              // The same narrowing applies here, so a payload longer than 2147483647 produces a
              // negative length.
              _tmpPayloadLength = _stmtAndReturn.getLong(_columnIndexOfPayloadLength).toInt()
              // The arguments follow the constructor order revision, id, payloadVersion,
              // payloadLength, collectionKey, which differs from the column order. If either order
              // changes, both must be kept in step.
              _result = ShelfSessionHeader(_tmpRevision,_tmpId,_tmpPayloadVersion,_tmpPayloadLength,
                  _tmpCollectionKey)
            } else {
              _result = null
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Runs the same id lookup and mapping as case 7, so both return the same ShelfSessionHeader
    // for a given key.
    6 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT id, collectionKey, revision, payloadVersion, LENGTH(payload) AS payloadLength FROM shelf_edit_sessions WHERE id = ?")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfId: Int = 0
            val _columnIndexOfCollectionKey: Int = 1
            val _columnIndexOfRevision: Int = 2
            val _columnIndexOfPayloadVersion: Int = 3
            val _columnIndexOfPayloadLength: Int = 4
            val _result: ShelfSessionHeader?
            if (_stmtAndReturn.step()) {
              val _tmpId: String
              _tmpId = _stmtAndReturn.getText(_columnIndexOfId)
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpRevision: Long
              _tmpRevision = _stmtAndReturn.getLong(_columnIndexOfRevision)
              val _tmpPayloadVersion: Int
              _tmpPayloadVersion = _stmtAndReturn.getLong(_columnIndexOfPayloadVersion).toInt()
              val _tmpPayloadLength: Int
              _tmpPayloadLength = _stmtAndReturn.getLong(_columnIndexOfPayloadLength).toInt()
              _result = ShelfSessionHeader(_tmpRevision,_tmpId,_tmpPayloadVersion,_tmpPayloadLength,
                  _tmpCollectionKey)
            } else {
              _result = null
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Looks up a session by collectionKey instead of id. The query has no ORDER BY and only the
    // first step is read, so when several sessions share a collectionKey, the one returned is
    // whichever row SQLite yields first.
    5 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT id, collectionKey, revision, payloadVersion, LENGTH(payload) AS payloadLength FROM shelf_edit_sessions WHERE collectionKey = ?")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfId: Int = 0
            val _columnIndexOfCollectionKey: Int = 1
            val _columnIndexOfRevision: Int = 2
            val _columnIndexOfPayloadVersion: Int = 3
            val _columnIndexOfPayloadLength: Int = 4
            val _result: ShelfSessionHeader?
            if (_stmtAndReturn.step()) {
              val _tmpId: String
              _tmpId = _stmtAndReturn.getText(_columnIndexOfId)
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpRevision: Long
              _tmpRevision = _stmtAndReturn.getLong(_columnIndexOfRevision)
              val _tmpPayloadVersion: Int
              _tmpPayloadVersion = _stmtAndReturn.getLong(_columnIndexOfPayloadVersion).toInt()
              val _tmpPayloadLength: Int
              _tmpPayloadLength = _stmtAndReturn.getLong(_columnIndexOfPayloadLength).toInt()
              _result = ShelfSessionHeader(_tmpRevision,_tmpId,_tmpPayloadVersion,_tmpPayloadLength,
                  _tmpCollectionKey)
            } else {
              _result = null
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Lists every row of a collection sorted by position; when nothing matches, the result is an
    // empty list rather than null.
    4 -> {
 // SELECT * is used here, so each column is located by name below rather than by a fixed index.
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT * FROM shelf_rows WHERE collectionKey = ? ORDER BY position")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            // getColumnIndexOrThrow throws if the named column is absent from the result, for
            // example after the table's columns are renamed.
            val _columnIndexOfCollectionKey: Int = getColumnIndexOrThrow(_stmtAndReturn, "collectionKey")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReturn, "id")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmtAndReturn, "position")
            val _result: MutableList<ShelfRowEntity> = mutableListOf()
            while (_stmtAndReturn.step()) {
              val _item: ShelfRowEntity
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpId: String
              _tmpId = _stmtAndReturn.getText(_columnIndexOfId)
              val _tmpPosition: Int
              _tmpPosition = _stmtAndReturn.getLong(_columnIndexOfPosition).toInt()
              _item = ShelfRowEntity(_tmpCollectionKey,_tmpId,_tmpPosition)
              _result.add(_item)
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Lists a collection's items sorted by groupId and then by position within each group, so the
    // items of one group come out contiguous and in order.
    3 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT * FROM shelf_items WHERE collectionKey = ? ORDER BY groupId, position")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey: Int = getColumnIndexOrThrow(_stmtAndReturn, "collectionKey")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReturn, "id")
            val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmtAndReturn, "groupId")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmtAndReturn, "position")
            val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmtAndReturn, "bookId")
            val _columnIndexOfOrientation: Int = getColumnIndexOrThrow(_stmtAndReturn, "orientation")
            val _columnIndexOfDecorationId: Int = getColumnIndexOrThrow(_stmtAndReturn, "decorationId")
            val _result: MutableList<ShelfItemEntity> = mutableListOf()
            while (_stmtAndReturn.step()) {
              val _item: ShelfItemEntity
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpId: String
              _tmpId = _stmtAndReturn.getText(_columnIndexOfId)
              val _tmpGroupId: String
              _tmpGroupId = _stmtAndReturn.getText(_columnIndexOfGroupId)
              val _tmpPosition: Int
              _tmpPosition = _stmtAndReturn.getLong(_columnIndexOfPosition).toInt()
              // bookId, orientation and decorationId are the only nullable item columns. Each is
              // checked with isNull before its text is read, so an empty value maps to null.
              val _tmpBookId: String?
              if (_stmtAndReturn.isNull(_columnIndexOfBookId)) {
                _tmpBookId = null
              } else {
                _tmpBookId = _stmtAndReturn.getText(_columnIndexOfBookId)
              }
              val _tmpOrientation: String?
              if (_stmtAndReturn.isNull(_columnIndexOfOrientation)) {
                _tmpOrientation = null
              } else {
                _tmpOrientation = _stmtAndReturn.getText(_columnIndexOfOrientation)
              }
              val _tmpDecorationId: String?
              if (_stmtAndReturn.isNull(_columnIndexOfDecorationId)) {
                _tmpDecorationId = null
              } else {
                _tmpDecorationId = _stmtAndReturn.getText(_columnIndexOfDecorationId)
              }
              _item = ShelfItemEntity(_tmpCollectionKey,_tmpId,_tmpGroupId,_tmpPosition,_tmpBookId,
                  _tmpOrientation,_tmpDecorationId)
              _result.add(_item)
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Lists a collection's groups sorted by rowId and then by position within each row.
    2 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT * FROM shelf_groups WHERE collectionKey = ? ORDER BY rowId, position")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey: Int = getColumnIndexOrThrow(_stmtAndReturn, "collectionKey")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmtAndReturn, "id")
            val _columnIndexOfRowId: Int = getColumnIndexOrThrow(_stmtAndReturn, "rowId")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmtAndReturn, "position")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmtAndReturn, "type")
            val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmtAndReturn, "offset")
            val _result: MutableList<ShelfGroupEntity> = mutableListOf()
            while (_stmtAndReturn.step()) {
              val _item: ShelfGroupEntity
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpId: String
              _tmpId = _stmtAndReturn.getText(_columnIndexOfId)
              val _tmpRowId: String
              _tmpRowId = _stmtAndReturn.getText(_columnIndexOfRowId)
              val _tmpPosition: Int
              _tmpPosition = _stmtAndReturn.getLong(_columnIndexOfPosition).toInt()
              val _tmpType: String
              _tmpType = _stmtAndReturn.getText(_columnIndexOfType)
              val _tmpOffset: Double
              // offset is the only column in these cases that is read as a Double.
              _tmpOffset = _stmtAndReturn.getDouble(_columnIndexOfOffset)
              _item = ShelfGroupEntity(_tmpCollectionKey,_tmpId,_tmpRowId,_tmpPosition,_tmpType,
                  _tmpOffset)
              _result.add(_item)
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Fetches the commit recorded for an operation id, or null if none has been stored.
    1 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT * FROM shelf_commits WHERE operationId = ?")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmtAndReturn, "operationId")
            val _columnIndexOfCollectionKey: Int = getColumnIndexOrThrow(_stmtAndReturn, "collectionKey")
            val _columnIndexOfFingerprint: Int = getColumnIndexOrThrow(_stmtAndReturn, "fingerprint")
            val _result: ShelfCommitEntity?
            if (_stmtAndReturn.step()) {
              val _tmpOperationId: String
              _tmpOperationId = _stmtAndReturn.getText(_columnIndexOfOperationId)
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpFingerprint: String
              _tmpFingerprint = _stmtAndReturn.getText(_columnIndexOfFingerprint)
              _result = ShelfCommitEntity(_tmpOperationId,_tmpCollectionKey,_tmpFingerprint)
            } else {
              _result = null
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Fetches a collection's arrangement row with its revision, or null if the collection has
    // none.
    0 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT * FROM shelf_arrangements WHERE collectionKey = ?")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey: Int = getColumnIndexOrThrow(_stmtAndReturn, "collectionKey")
            val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmtAndReturn, "revision")
            val _result: ShelfArrangementEntity?
            if (_stmtAndReturn.step()) {
              val _tmpCollectionKey: String
              _tmpCollectionKey = _stmtAndReturn.getText(_columnIndexOfCollectionKey)
              val _tmpRevision: Long
              _tmpRevision = _stmtAndReturn.getLong(_columnIndexOfRevision)
              _result = ShelfArrangementEntity(_tmpCollectionKey,_tmpRevision)
            } else {
              _result = null
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
    // Deletes the spin for an operation only while its state is 'PREPARED'. Spins in any other
    // state are left in place, and a delete that matches zero rows is not an error.
    8 -> {
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("DELETE FROM shelf_tbr_spins WHERE operationId = ? AND state = 'PREPARED'")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            // A single step executes the DELETE; its return value is not used because no rows are
            // produced.
            _stmtAndReturn.step()
          } finally {
            _stmtAndReturn.close()
          }
          // Unit is produced after the finally block, so the statement is already closed when the
          // branch returns.
          Unit
        }
    else -> {
 // Every caseIndex other than 0 to 8 lands here and fetches the spin for an operation whatever its
 // state, or null if there is none.
 val _stmtAndReturn: SQLiteStatement = receiver.prepare("SELECT * FROM shelf_tbr_spins WHERE operationId = ?")
          try {
            var _argIndex: Int = 1
            _stmtAndReturn.bindText(_argIndex, key)
            val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmtAndReturn, "operationId")
            val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmtAndReturn, "collectionId")
            val _columnIndexOfWinnerBookId: Int = getColumnIndexOrThrow(_stmtAndReturn, "winnerBookId")
            val _columnIndexOfWinnerPayload: Int = getColumnIndexOrThrow(_stmtAndReturn, "winnerPayload")
            val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmtAndReturn, "state")
            val _columnIndexOfActiveSlot: Int = getColumnIndexOrThrow(_stmtAndReturn, "activeSlot")
            val _result: TbrSpinEntity?
            if (_stmtAndReturn.step()) {
              val _tmpOperationId: String
              _tmpOperationId = _stmtAndReturn.getText(_columnIndexOfOperationId)
              val _tmpCollectionId: String
              _tmpCollectionId = _stmtAndReturn.getText(_columnIndexOfCollectionId)
              val _tmpWinnerBookId: String
              _tmpWinnerBookId = _stmtAndReturn.getText(_columnIndexOfWinnerBookId)
              val _tmpWinnerPayload: String
              _tmpWinnerPayload = _stmtAndReturn.getText(_columnIndexOfWinnerPayload)
              val _tmpState: String
              _tmpState = _stmtAndReturn.getText(_columnIndexOfState)
              val _tmpActiveSlot: Int?
              if (_stmtAndReturn.isNull(_columnIndexOfActiveSlot)) {
                _tmpActiveSlot = null
              } else {
                _tmpActiveSlot = _stmtAndReturn.getLong(_columnIndexOfActiveSlot).toInt()
              }
              // The constructor takes activeSlot last, in the order of the column lookups above.
              _result = TbrSpinEntity(_tmpOperationId,_tmpCollectionId,_tmpWinnerBookId,
                  _tmpWinnerPayload,_tmpState,_tmpActiveSlot)
            } else {
              _result = null
            }
            _result
          } finally {
            _stmtAndReturn.close()
          }
        }
}
}
