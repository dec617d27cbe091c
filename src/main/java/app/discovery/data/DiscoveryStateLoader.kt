/*
 * Reads single rows from two tables over a raw SQLite connection and maps them to entities,
 * returning null when nothing matches. Each function prepares its statement, binds one text
 * argument, looks up column indexes by name, steps once, and turns text columns into enums through
 * the DAO's string converters. Nullable columns are checked with isNull before reading. The
 * statement is closed in a finally block whether the read returns or throws.
 */
package app.discovery.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoveryFailureKind
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget

/**
 * Finds the save operation for a local book id; LIMIT 1 means that when several rows share the id,
 * only the first in SQLite's order is read, and no match gives null.
 */
internal fun DiscoveryStateDao_Impl.loadSaveOperationByLocalBookId(_connection: SQLiteConnection, localBookId: String): DiscoverySaveOperationEntity? {
  val _sql: String = "SELECT * FROM discovery_save_operations WHERE localBookId = ? LIMIT 1"
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    // SQLite bind indexes start at 1, so the single placeholder is bound at index 1.
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, localBookId)
    // Indexes are looked up by column name rather than assumed from position, so a reordered table
    // still maps; a missing column throws before any row is read.
    val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
    val _columnIndexOfCatalogBookId: Int = getColumnIndexOrThrow(_stmt, "catalogBookId")
    val _columnIndexOfLocalBookId: Int = getColumnIndexOrThrow(_stmt, "localBookId")
    val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
    val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
    val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
    val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
    val _columnIndexOfCompletedAtMillis: Int = getColumnIndexOrThrow(_stmt, "completedAtMillis")
    val _result: DiscoverySaveOperationEntity?
    if (_stmt.step()) {
      val _tmpOperationId: String
      _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
      val _tmpCatalogBookId: Long
      _tmpCatalogBookId = _stmt.getLong(_columnIndexOfCatalogBookId)
      val _tmpLocalBookId: String
      _tmpLocalBookId = _stmt.getText(_columnIndexOfLocalBookId)
      val _tmpTarget: DiscoverySaveTarget
      val _tmp: String
      _tmp = _stmt.getText(_columnIndexOfTarget)
      // Target and state are stored as text and converted by the DAO's converters; what an
      // unrecognised text yields depends on those converters.
      _tmpTarget = DiscoveryStateDao_Impl.stringToSaveTarget(this, _tmp)
      val _tmpPayloadJson: String
      _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
      val _tmpState: DiscoverySaveOperationState
      val _tmp_1: String
      _tmp_1 = _stmt.getText(_columnIndexOfState)
      _tmpState = DiscoveryStateDao_Impl.stringToSaveOperationState(this, _tmp_1)
      val _tmpCreatedAtMillis: Long
      _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
      val _tmpCompletedAtMillis: Long?
      if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
        _tmpCompletedAtMillis = null
      } else {
        _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis)
      }
      // Arguments are positional, so their order must match the DiscoverySaveOperationEntity
      // constructor; swapping two same-typed values such as the two timestamps would not fail to
      // compile.
      _result = DiscoverySaveOperationEntity(_tmpOperationId,_tmpCatalogBookId,_tmpLocalBookId,_tmpTarget,_tmpPayloadJson,_tmpState,_tmpCreatedAtMillis,_tmpCompletedAtMillis)
    } else {
      _result = null
    }
    return _result
  } finally {
    // Closing in finally releases the prepared statement on the return path and when binding,
    // index lookup or conversion throws.
    _stmt.close()
  }
}

/**
 * This uses the same mapping as the local-book lookup, but it is keyed by operationId and has no
 * LIMIT; the single step still reads at most one row even if several match.
 */
internal fun DiscoveryStateDao_Impl.loadSaveOperationByOperationId(_connection: SQLiteConnection, operationId: String): DiscoverySaveOperationEntity? {
  val _sql: String = "SELECT * FROM discovery_save_operations WHERE operationId = ?"
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, operationId)
    val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
    val _columnIndexOfCatalogBookId: Int = getColumnIndexOrThrow(_stmt, "catalogBookId")
    val _columnIndexOfLocalBookId: Int = getColumnIndexOrThrow(_stmt, "localBookId")
    val _columnIndexOfTarget: Int = getColumnIndexOrThrow(_stmt, "target")
    val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
    val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
    val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
    val _columnIndexOfCompletedAtMillis: Int = getColumnIndexOrThrow(_stmt, "completedAtMillis")
    val _result: DiscoverySaveOperationEntity?
    if (_stmt.step()) {
      val _tmpOperationId: String
      _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
      val _tmpCatalogBookId: Long
      _tmpCatalogBookId = _stmt.getLong(_columnIndexOfCatalogBookId)
      val _tmpLocalBookId: String
      _tmpLocalBookId = _stmt.getText(_columnIndexOfLocalBookId)
      val _tmpTarget: DiscoverySaveTarget
      val _tmp: String
      _tmp = _stmt.getText(_columnIndexOfTarget)
      _tmpTarget = DiscoveryStateDao_Impl.stringToSaveTarget(this, _tmp)
      val _tmpPayloadJson: String
      _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
      val _tmpState: DiscoverySaveOperationState
      val _tmp_1: String
      _tmp_1 = _stmt.getText(_columnIndexOfState)
      _tmpState = DiscoveryStateDao_Impl.stringToSaveOperationState(this, _tmp_1)
      val _tmpCreatedAtMillis: Long
      _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
      val _tmpCompletedAtMillis: Long?
      if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
        _tmpCompletedAtMillis = null
      } else {
        _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis)
      }
      _result = DiscoverySaveOperationEntity(_tmpOperationId,_tmpCatalogBookId,_tmpLocalBookId,_tmpTarget,_tmpPayloadJson,_tmpState,_tmpCreatedAtMillis,_tmpCompletedAtMillis)
    } else {
      _result = null
    }
    return _result
  } finally {
    _stmt.close()
  }
}

/**
 * Loads the sync metadata row for one resource name; every column except resource may be NULL, and
 * each such column maps to null rather than a default.
 */
internal fun DiscoveryStateDao_Impl.loadSyncMetadata(_connection: SQLiteConnection, resource: String): DiscoverySyncMetadataEntity? {
  val _sql: String = "SELECT * FROM discovery_sync_metadata WHERE resource = ?"
  val _stmt: SQLiteStatement = _connection.prepare(_sql)
  try {
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, resource)
    val _columnIndexOfResource: Int = getColumnIndexOrThrow(_stmt, "resource")
    val _columnIndexOfLastSuccessAtMillis: Int = getColumnIndexOrThrow(_stmt, "lastSuccessAtMillis")
    val _columnIndexOfLastAttemptAtMillis: Int = getColumnIndexOrThrow(_stmt, "lastAttemptAtMillis")
    val _columnIndexOfRetryAtMillis: Int = getColumnIndexOrThrow(_stmt, "retryAtMillis")
    val _columnIndexOfFailureKind: Int = getColumnIndexOrThrow(_stmt, "failureKind")
    val _columnIndexOfFailureHttpStatus: Int = getColumnIndexOrThrow(_stmt, "failureHttpStatus")
    val _result: DiscoverySyncMetadataEntity?
    if (_stmt.step()) {
      val _tmpResource: String
      _tmpResource = _stmt.getText(_columnIndexOfResource)
      val _tmpLastSuccessAtMillis: Long?
      if (_stmt.isNull(_columnIndexOfLastSuccessAtMillis)) {
        _tmpLastSuccessAtMillis = null
      } else {
        _tmpLastSuccessAtMillis = _stmt.getLong(_columnIndexOfLastSuccessAtMillis)
      }
      val _tmpLastAttemptAtMillis: Long?
      if (_stmt.isNull(_columnIndexOfLastAttemptAtMillis)) {
        _tmpLastAttemptAtMillis = null
      } else {
        _tmpLastAttemptAtMillis = _stmt.getLong(_columnIndexOfLastAttemptAtMillis)
      }
      val _tmpRetryAtMillis: Long?
      if (_stmt.isNull(_columnIndexOfRetryAtMillis)) {
        _tmpRetryAtMillis = null
      } else {
        _tmpRetryAtMillis = _stmt.getLong(_columnIndexOfRetryAtMillis)
      }
      val _tmpFailureKind: DiscoveryFailureKind?
      if (_stmt.isNull(_columnIndexOfFailureKind)) {
        _tmpFailureKind = null
      } else {
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfFailureKind)
        _tmpFailureKind = DiscoveryStateDao_Impl.stringToFailureKind(this, _tmp)
      }
      val _tmpFailureHttpStatus: Int?
      if (_stmt.isNull(_columnIndexOfFailureHttpStatus)) {
        _tmpFailureHttpStatus = null
      } else {
        // The HTTP status is read as a Long and narrowed with toInt(); values inside Int range,
        // such as 503, pass unchanged, while 4294967297 would become 1.
        _tmpFailureHttpStatus = _stmt.getLong(_columnIndexOfFailureHttpStatus).toInt()
      }
      // Arguments are positional and must follow the DiscoverySyncMetadataEntity constructor
      // order; the three timestamp Longs could be swapped without a compile error.
      _result = DiscoverySyncMetadataEntity(_tmpResource,_tmpLastSuccessAtMillis,_tmpLastAttemptAtMillis,_tmpRetryAtMillis,_tmpFailureKind,_tmpFailureHttpStatus)
    } else {
      _result = null
    }
    return _result
  } finally {
    _stmt.close()
  }
}
