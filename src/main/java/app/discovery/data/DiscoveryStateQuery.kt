/*
 * Reads discovery state from SQLite on a caller-supplied connection, with the variant choosing
 * between three queries: recorded decisions, pending save operations, or the single preferences
 * row. Each branch prepares one statement, looks up every column index by name before reading,
 * then steps through the rows and maps each row into an entity. Stored enum text is turned back
 * into enums by the DAO's string converters, and nullable columns are checked with isNull first.
 * The result is typed Any?, so the caller must cast it according to the variant it passed in.
 * Every branch closes its statement in a finally block, whether or not reading succeeds.
 */
package app.discovery.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget

class DiscoveryStateQuery(
  private val variant: Int,
  private val connection: SQLiteConnection,
  private val dao: DiscoveryStateDao_Impl,
) {
  // 0: decisions, 1 and 3: pending save operations, 2 and others: preferences
  public suspend fun execute(): Any? = when (variant) {
    0 -> {
            // Keeps every decision that is not SKIPPED, but keeps SKIPPED ones only from the
            // current pass; COALESCE makes the pass 0 when no preferences row exists. Example:
            // with currentPassId 3, a SKIPPED row with passId 2 is dropped, a SKIPPED row with
            // passId 3 is kept, and a LIKED-style row with passId 1 is kept. Ordering by
            // identityKey makes repeated reads return rows in the same order.
            val _sql: String = "SELECT * FROM discovery_decisions WHERE kind != 'SKIPPED' OR passId = COALESCE((SELECT currentPassId FROM discovery_preferences WHERE id = 1), 0) ORDER BY identityKey"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                // Indexes are resolved once, before the loop; getColumnIndexOrThrow throws if a
                // column is missing, so a renamed column fails here before any row is read.
                val _columnIndexOfIdentityKey: Int = getColumnIndexOrThrow(_stmt, "identityKey")
                val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
                val _columnIndexOfPassId: Int = getColumnIndexOrThrow(_stmt, "passId")
                val _columnIndexOfRecordedAtMillis: Int = getColumnIndexOrThrow(_stmt, "recordedAtMillis")
                val _columnIndexOfLocalBookId: Int = getColumnIndexOrThrow(_stmt, "localBookId")
                val _result: MutableList<DiscoveryDecisionEntity> = mutableListOf()
                while (_stmt.step()) {
                  val _item: DiscoveryDecisionEntity
                  val _tmpIdentityKey: String
                  _tmpIdentityKey = _stmt.getText(_columnIndexOfIdentityKey)
                  val _tmpKind: DiscoveryDecisionKind
                  val _tmp: String
                  _tmp = _stmt.getText(_columnIndexOfKind)
                  // The stored text must be a value the DAO's converter accepts, or mapping stops
                  // on this row.
                  _tmpKind = DiscoveryStateDao_Impl.stringToDecisionKind(dao, _tmp)
                  val _tmpPassId: Long
                  _tmpPassId = _stmt.getLong(_columnIndexOfPassId)
                  val _tmpRecordedAtMillis: Long
                  _tmpRecordedAtMillis = _stmt.getLong(_columnIndexOfRecordedAtMillis)
                  val _tmpLocalBookId: String?
                  if (_stmt.isNull(_columnIndexOfLocalBookId)) {
                    _tmpLocalBookId = null
                  } else {
                    _tmpLocalBookId = _stmt.getText(_columnIndexOfLocalBookId)
                  }
                  _item = DiscoveryDecisionEntity(_tmpIdentityKey,_tmpKind,_tmpPassId,_tmpRecordedAtMillis,_tmpLocalBookId)
                  _result.add(_item)
                }
                // A query that matches no rows yields an empty list, not null.
                _result
            } finally {
                // The finally block releases the statement on both normal return and exceptions
                // thrown while mapping.
                _stmt.close()
            }
        }
    1 -> {
            // Only PENDING operations are returned, oldest first; operationId breaks ties, so two
            // rows created at 1000 with ids "a" and "b" always come back as a then b.
            val _sql: String = "SELECT * FROM discovery_save_operations WHERE state = 'PENDING' ORDER BY createdAtMillis, operationId"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
                val _columnIndexOfCatalogBookId: Int = getColumnIndexOrThrow(_stmt, "catalogBookId")
                val _columnIndexOfLocalBookId: Int = getColumnIndexOrThrow(_stmt, "localBookId")
                val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
                val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _columnIndexOfCompletedAtMillis: Int = getColumnIndexOrThrow(_stmt, "completedAtMillis")
                val _result: MutableList<DiscoverySaveOperationEntity> = mutableListOf()
                while (_stmt.step()) {
                  val _item: DiscoverySaveOperationEntity
                  val _tmpOperationId: String
                  _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
                  val _tmpCatalogBookId: Long
                  _tmpCatalogBookId = _stmt.getLong(_columnIndexOfCatalogBookId)
                  val _tmpLocalBookId: String
                  // Here localBookId is read as non-null text, unlike the nullable column in the
                  // decisions table.
                  _tmpLocalBookId = _stmt.getText(_columnIndexOfLocalBookId)
                  val _tmpTarget: DiscoverySaveTarget
                  val _tmp: String
                  _tmp = _stmt.getText(_columnIndexOfTarget)
                  _tmpTarget = DiscoveryStateDao_Impl.stringToSaveTarget(dao, _tmp)
                  val _tmpPayloadJson: String
                  _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                  val _tmpState: DiscoverySaveOperationState
                  val _tmp_1: String
                  _tmp_1 = _stmt.getText(_columnIndexOfState)
                  // The state is still converted even though the WHERE clause fixes it to PENDING,
                  // so the entity carries the real enum value.
                  _tmpState = DiscoveryStateDao_Impl.stringToSaveOperationState(dao, _tmp_1)
                  val _tmpCreatedAtMillis: Long
                  _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                  val _tmpCompletedAtMillis: Long?
                  if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
                    _tmpCompletedAtMillis = null
                  } else {
                    _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis)
                  }
                  _item = DiscoverySaveOperationEntity(_tmpOperationId,_tmpCatalogBookId,_tmpLocalBookId,_tmpTarget,_tmpPayloadJson,_tmpState,_tmpCreatedAtMillis,_tmpCompletedAtMillis)
                  _result.add(_item)
                }
                // The list keeps the order given by ORDER BY.
                _result
            } finally {
                _stmt.close()
            }
        }
    2 -> {
            // Preferences live in a single row with the fixed id 1, so at most one row is read.
            val _sql: String = "SELECT * FROM discovery_preferences WHERE id = 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPresentation: Int = getColumnIndexOrThrow(_stmt, "presentation")
                val _columnIndexOfCurrentPassId: Int = getColumnIndexOrThrow(_stmt, "currentPassId")
                val _result: DiscoveryPreferencesEntity?
                if (_stmt.step()) {
                  val _tmpId: Int
                  // The id is stored as an SQLite integer, read as a Long and narrowed to Int.
                  _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                  val _tmpPresentation: DiscoveryPresentation
                  val _tmp: String
                  _tmp = _stmt.getText(_columnIndexOfPresentation)
                  _tmpPresentation = DiscoveryStateDao_Impl.stringToPresentation(dao, _tmp)
                  val _tmpCurrentPassId: Long
                  // This is the pass number that the decisions query compares against when
                  // filtering SKIPPED rows.
                  _tmpCurrentPassId = _stmt.getLong(_columnIndexOfCurrentPassId)
                  _result = DiscoveryPreferencesEntity(_tmpId,_tmpPresentation,_tmpCurrentPassId)
                } else {
                  // Null means no preferences have been stored yet; in that state the decisions
                  // query treats the current pass as 0.
                  _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    3 -> {
            // Same query and mapping as variant 1, so both variants return the same list for the
            // same data.
            val _sql: String = "SELECT * FROM discovery_save_operations WHERE state = 'PENDING' ORDER BY createdAtMillis, operationId"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
                val _columnIndexOfCatalogBookId: Int = getColumnIndexOrThrow(_stmt, "catalogBookId")
                val _columnIndexOfLocalBookId: Int = getColumnIndexOrThrow(_stmt, "localBookId")
                val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
                val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
                val _columnIndexOfCompletedAtMillis: Int = getColumnIndexOrThrow(_stmt, "completedAtMillis")
                val _result: MutableList<DiscoverySaveOperationEntity> = mutableListOf()
                while (_stmt.step()) {
                  val _item: DiscoverySaveOperationEntity
                  val _tmpOperationId: String
                  _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
                  val _tmpCatalogBookId: Long
                  _tmpCatalogBookId = _stmt.getLong(_columnIndexOfCatalogBookId)
                  val _tmpLocalBookId: String
                  _tmpLocalBookId = _stmt.getText(_columnIndexOfLocalBookId)
                  val _tmpTarget: DiscoverySaveTarget
                  val _tmp: String
                  _tmp = _stmt.getText(_columnIndexOfTarget)
                  _tmpTarget = DiscoveryStateDao_Impl.stringToSaveTarget(dao, _tmp)
                  val _tmpPayloadJson: String
                  _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                  val _tmpState: DiscoverySaveOperationState
                  val _tmp_1: String
                  _tmp_1 = _stmt.getText(_columnIndexOfState)
                  _tmpState = DiscoveryStateDao_Impl.stringToSaveOperationState(dao, _tmp_1)
                  val _tmpCreatedAtMillis: Long
                  _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
                  val _tmpCompletedAtMillis: Long?
                  if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
                    _tmpCompletedAtMillis = null
                  } else {
                    _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis)
                  }
                  // Arguments follow the constructor order of DiscoverySaveOperationEntity, so
                  // reordering fields there must be matched here.
                  _item = DiscoverySaveOperationEntity(_tmpOperationId,_tmpCatalogBookId,_tmpLocalBookId,_tmpTarget,_tmpPayloadJson,_tmpState,_tmpCreatedAtMillis,_tmpCompletedAtMillis)
                  _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    else -> {
            // Every variant not handled above, including negatives and values above 3, reads
            // preferences exactly as variant 2 does.
            val _sql: String = "SELECT * FROM discovery_preferences WHERE id = 1"
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPresentation: Int = getColumnIndexOrThrow(_stmt, "presentation")
                val _columnIndexOfCurrentPassId: Int = getColumnIndexOrThrow(_stmt, "currentPassId")
                val _result: DiscoveryPreferencesEntity?
                if (_stmt.step()) {
                  val _tmpId: Int
                  _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                  val _tmpPresentation: DiscoveryPresentation
                  val _tmp: String
                  _tmp = _stmt.getText(_columnIndexOfPresentation)
                  _tmpPresentation = DiscoveryStateDao_Impl.stringToPresentation(dao, _tmp)
                  val _tmpCurrentPassId: Long
                  _tmpCurrentPassId = _stmt.getLong(_columnIndexOfCurrentPassId)
                  _result = DiscoveryPreferencesEntity(_tmpId,_tmpPresentation,_tmpCurrentPassId)
                } else {
                  // Returns null instead of throwing when the singleton row is absent.
                  _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
  }
}
