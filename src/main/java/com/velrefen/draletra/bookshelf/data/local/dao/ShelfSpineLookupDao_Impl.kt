/*
 * Stores and reads spine lookup rows keyed by isbn, using Room's generated-DAO pattern. Writes go
 * through an upsert adapter built in init from an insert statement and an update statement keyed
 * by isbn. Reads build an IN query with one placeholder per requested isbn, bind the isbns in list
 * order, and map each result row back to an entity. Both methods run on connections taken from the
 * same database handle.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfSpineLookupEntity

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class ShelfSpineLookupDao_Impl(
  __db: RoomDatabase,
) : ShelfSpineLookupDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfShelfSpineLookupEntity: EntityUpsertAdapter<ShelfSpineLookupEntity>
  init {
    this.__db = __db
    // Room's upsert adapter tries the insert first and uses the update statement when a row with
    // that isbn already exists.
    this.__upsertAdapterOfShelfSpineLookupEntity = EntityUpsertAdapter<ShelfSpineLookupEntity>(object : EntityInsertAdapter<ShelfSpineLookupEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `shelf_spine_lookups` (`isbn`,`spineUrl`,`retryAtMillis`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ShelfSpineLookupEntity) {
        statement.bindText(1, entity.isbn)
        val _tmpSpineUrl: String? = entity.spineUrl
        if (_tmpSpineUrl == null) {
          // A null spineUrl is stored as SQL NULL, which findSpinesByIds reads back as null.
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSpineUrl)
        }
        statement.bindLong(3, entity.retryAtMillis)
      }
    }, object : EntityDeleteOrUpdateAdapter<ShelfSpineLookupEntity>() {
      protected override fun createQuery(): String = "UPDATE `shelf_spine_lookups` SET `isbn` = ?,`spineUrl` = ?,`retryAtMillis` = ? WHERE `isbn` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ShelfSpineLookupEntity) {
        val _tmpIsbn: String = entity.isbn
        statement.bindText(1, _tmpIsbn)
        val _tmpSpineUrl: String? = entity.spineUrl
        if (_tmpSpineUrl == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSpineUrl)
        }
        statement.bindLong(3, entity.retryAtMillis)
        // Parameter 4 repeats the isbn for the WHERE clause, so the update hits the entity's own
        // row, and setting isbn to itself leaves the key unchanged.
        statement.bindText(4, _tmpIsbn)
      }
    })
  }

  /**
   * Runs writable and inside a transaction, so the whole list is applied together.
   */
  public override suspend fun upsertSpineLookups(spines: List<ShelfSpineLookupEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfShelfSpineLookupEntity.upsert(_connection, spines)
  }

  public override suspend fun findSpinesByIds(isbns: List<String>): List<ShelfSpineLookupEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM shelf_spine_lookups WHERE isbn IN (")
    val _inputSize: Int = isbns.size
    // Adds one placeholder per isbn, so three isbns give "IN (?,?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind indexes start at 1 and follow the placeholder order.
        var _argIndex: Int = 1
        for (_item: String in isbns) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column positions are looked up by name once, before the row loop, and the lookup throws
        // if a column is missing.
        val _columnIndexOfIsbn: Int = getColumnIndexOrThrow(_stmt, "isbn")
        val _columnIndexOfSpineUrl: Int = getColumnIndexOrThrow(_stmt, "spineUrl")
        val _columnIndexOfRetryAtMillis: Int = getColumnIndexOrThrow(_stmt, "retryAtMillis")
        val _result: MutableList<ShelfSpineLookupEntity> = mutableListOf()
        // Isbns with no stored row are absent from the result, and repeated isbns in the input do
        // not repeat rows.
        while (_stmt.step()) {
          val _item_1: ShelfSpineLookupEntity
          val _tmpIsbn: String
          _tmpIsbn = _stmt.getText(_columnIndexOfIsbn)
          val _tmpSpineUrl: String?
          if (_stmt.isNull(_columnIndexOfSpineUrl)) {
            _tmpSpineUrl = null
          } else {
            _tmpSpineUrl = _stmt.getText(_columnIndexOfSpineUrl)
          }
          val _tmpRetryAtMillis: Long
          _tmpRetryAtMillis = _stmt.getLong(_columnIndexOfRetryAtMillis)
          _item_1 = ShelfSpineLookupEntity(_tmpIsbn,_tmpSpineUrl,_tmpRetryAtMillis)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public companion object
}
