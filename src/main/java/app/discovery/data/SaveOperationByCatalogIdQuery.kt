/*
 * Looks up the save operation recorded for one catalog book id, whatever its state, and returns it
 * as an entity or null when none exists. It binds the id into a parameterised query, resolves
 * column indexes by name, maps at most one row with the same conversions used for pending
 * operations, and closes the statement in a finally block.
 */
package app.discovery.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget

class SaveOperationByCatalogIdQuery(
  private val connection: SQLiteConnection,
  private val catalogBookId: Long,
  private val dao: DiscoveryStateDao_Impl,
) {
  public suspend fun execute(): DiscoverySaveOperationEntity? {
    // Unlike the pending-operations query, this one has no state filter, so completed operations
    // are also returned.
    val _sql: String = "SELECT * FROM discovery_save_operations WHERE catalogBookId = ?"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      // SQLite parameter indexes start at 1, so the single placeholder is index 1.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, catalogBookId)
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
        _result = DiscoverySaveOperationEntity(_tmpOperationId,_tmpCatalogBookId,_tmpLocalBookId,_tmpTarget,_tmpPayloadJson,_tmpState,_tmpCreatedAtMillis,_tmpCompletedAtMillis)
      } else {
        // Null means no operation exists for this catalog book id.
        _result = null
      }
      return _result
    } finally {
      // The statement is closed even when binding or mapping throws.
      _stmt.close()
    }
  }
}
