/*
 * Implements TbrSpinDao over the shelf_tbr_spins table. Whole-entity writes go through the insert
 * and update adapters built in init. The other methods prepare their own SQL, bind the
 * operationId, step, and close the statement in finally. Writes use a writable connection inside a
 * transaction, one-shot reads a read-only one, and observeTbrSpins re-queries on every change to
 * the table. readTbrSpin maps each row and keeps a NULL activeSlot as null.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity

import kotlinx.coroutines.flow.Flow

public class TbrSpinDao_Impl(
  __db: RoomDatabase,
) : TbrSpinDao {
  public val __db: RoomDatabase

  /**
   * OR ABORT insert used by upsertTbrSpin.
   */
  public val __shelfTbrSpinEntity_insertAdapter: EntityInsertAdapter<TbrSpinEntity>

  /**
   * Full-row update keyed by operationId, used by updateTbrSpin.
   */
  public val __shelfTbrSpinEntity_updateAdapter: EntityDeleteOrUpdateAdapter<TbrSpinEntity>

  init {
    this.__db = __db
    this.__shelfTbrSpinEntity_insertAdapter = TbrSpinInsertAdapter()
    this.__shelfTbrSpinEntity_updateAdapter = TbrSpinUpdateAdapter()
  }

  /**
   * Runs the OR ABORT insert, so a spin that breaks a constraint throws rather than replacing a
   * row.
   */
  public override suspend fun upsertTbrSpin(spin: TbrSpinEntity) {
    performSuspending(__db, false, true) { _connection ->
      __shelfTbrSpinEntity_insertAdapter.insert(_connection, spin)
    }
  }

  /**
   * Overwrites the row with the spin's operationId. A missing operationId changes nothing and
   * raises nothing.
   */
  public override suspend fun updateTbrSpin(spin: TbrSpinEntity) {
    performSuspending(__db, false, true) { _connection ->
      __shelfTbrSpinEntity_updateAdapter.handle(_connection, spin)
    }
  }

  /**
   * Emits every spin and re-runs on each change to shelf_tbr_spins. An empty table gives an empty
   * list.
   */
  public override fun observeTbrSpins(): Flow<List<TbrSpinEntity>> {
    val _sql: String = "SELECT * FROM shelf_tbr_spins"
    val _tables: Array<String> = arrayOf("shelf_tbr_spins")
    return createFlow(__db, false, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<TbrSpinEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readTbrSpin(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every spin once on a read-only connection and returns them. The SELECT removes no rows.
   */
  public override suspend fun deleteAllTbrSpins(): List<TbrSpinEntity> {
    val _sql: String = "SELECT * FROM shelf_tbr_spins"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<TbrSpinEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readTbrSpin(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets activeSlot to NULL for the matching operation and keeps the other columns. readTbrSpin
   * then reports activeSlot as null.
   */
  public override suspend fun clearActiveSlot(tbrSpinOperationId: String) {
    val _sql: String = "UPDATE shelf_tbr_spins SET activeSlot = NULL WHERE operationId = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, tbrSpinOperationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the spin with this operationId, or null when there is none. It is a read and leaves
   * the row in place.
   */
  public override suspend fun deleteOperation(operationId: String): TbrSpinEntity? {
    val _sql: String = "SELECT * FROM shelf_tbr_spins WHERE operationId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, operationId)
        if (_stmt.step()) readTbrSpin(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the spin with this operationId. An unknown id deletes nothing.
   */
  public override suspend fun deleteTbrSpin(operationId: String) {
    val _sql: String = "DELETE FROM shelf_tbr_spins WHERE operationId = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, operationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The activeSlot index is looked up once because it is used twice, for isNull and for getLong.
   * The NULL check keeps a cleared slot as null rather than 0.
   */
  private fun readTbrSpin(statement: SQLiteStatement): TbrSpinEntity {
    val _columnIndexOfActiveSlot: Int = getColumnIndexOrThrow(statement, "activeSlot")
    val _tmpActiveSlot: Int? = if (statement.isNull(_columnIndexOfActiveSlot)) {
      null
    } else {
      statement.getLong(_columnIndexOfActiveSlot).toInt()
    }
    // Arguments are positional, so their order must match TbrSpinEntity's constructor parameters.
    return TbrSpinEntity(
      statement.getText(getColumnIndexOrThrow(statement, "operationId")),
      statement.getText(getColumnIndexOrThrow(statement, "collectionId")),
      statement.getText(getColumnIndexOrThrow(statement, "winnerBookId")),
      statement.getText(getColumnIndexOrThrow(statement, "winnerPayload")),
      statement.getText(getColumnIndexOrThrow(statement, "state")),
      _tmpActiveSlot,
    )
  }

  public companion object
}
