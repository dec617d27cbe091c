/*
 * Implements ShelfStateDao over a RoomDatabase for three tables: shelf_preferences,
 * library_view_preferences and shelf_edit_sessions. Writes go through adapters built once in init,
 * or through prepared SQL, each inside performSuspending on a writable connection within a
 * transaction. One-shot reads use a read-only connection with no transaction. Observers wrap the
 * same queries in createFlow, which re-runs them whenever a listed table changes. Each query
 * prepares a statement, steps it, maps rows with the private read helpers and closes the statement
 * in finally.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.getTotalChangedRows
import androidx.room3.util.performInTransactionSuspending
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity

import kotlinx.coroutines.flow.Flow

public class ShelfStateDao_Impl(
  __db: RoomDatabase,
) : ShelfStateDao {
  /**
   * The database passed to every performSuspending, performInTransactionSuspending and createFlow
   * call below.
   */
  public val __db: RoomDatabase

  /**
   * OR IGNORE insert used by updatePreferences: a conflicting row is skipped rather than replaced.
   */
  public val __shelfPreferencesEntity_insertAdapter:
      EntityInsertAdapter<ShelfPreferencesEntity>

  /**
   * OR IGNORE insert used by updateLibraryViewPreferences.
   */
  public val __libraryViewPreferencesEntity_insertAdapter:
      EntityInsertAdapter<LibraryViewPreferencesEntity>

  /**
   * OR ABORT insert used by upsertEditSession, so that method throws on a constraint conflict
   * rather than updating.
   */
  public val __shelfEditSessionEntity_insertAdapter: EntityInsertAdapter<ShelfEditSessionEntity>

  /**
   * Full-row update keyed by id, used by updateEditSession.
   */
  public val __shelfEditSessionEntity_updateAdapter:
      EntityDeleteOrUpdateAdapter<ShelfEditSessionEntity>

  /**
   * Upsert pair: tries ShelfPreferencesUpsertInsertAdapter first. On a unique or primary key
   * conflict it runs ShelfPreferencesUpsertUpdateAdapter with the same entity.
   */
  public val __upsertAdapterOfShelfPreferencesEntity:
      EntityUpsertAdapter<ShelfPreferencesEntity>

  /**
   * The same insert-then-update pairing for library_view_preferences.
   */
  public val __upsertAdapterOfLibraryViewPreferencesEntity:
      EntityUpsertAdapter<LibraryViewPreferencesEntity>

  /**
   * Each adapter is built once here and reused for every call, not created per operation.
   */
  init {
    this.__db = __db
    this.__shelfPreferencesEntity_insertAdapter = ShelfPreferencesInsertAdapter()
    this.__libraryViewPreferencesEntity_insertAdapter = LibraryViewPreferencesInsertAdapter()
    this.__shelfEditSessionEntity_insertAdapter = ShelfEditSessionInsertAdapter()
    this.__shelfEditSessionEntity_updateAdapter = ShelfEditSessionUpdateAdapter()
    this.__upsertAdapterOfShelfPreferencesEntity =
        EntityUpsertAdapter<ShelfPreferencesEntity>(ShelfPreferencesUpsertInsertAdapter(),
            ShelfPreferencesUpsertUpdateAdapter())
    this.__upsertAdapterOfLibraryViewPreferencesEntity =
        EntityUpsertAdapter<LibraryViewPreferencesEntity>(LibraryViewPreferencesUpsertInsertAdapter(),
            LibraryViewPreferencesUpsertUpdateAdapter())
  }

  /**
   * Writes the entity as a new row or, if its key already exists, overwrites that row. The
   * arguments false, true ask for a writable connection inside a transaction, so the insert
   * attempt and the fallback update commit together.
   */
  public override suspend fun upsertPreferences(entity: ShelfPreferencesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfShelfPreferencesEntity.upsert(_connection, entity)
  }

  /**
   * Runs the OR IGNORE insert and returns the value from insertAndReturnId. An existing row with
   * the same key is left untouched.
   */
  public override suspend fun updatePreferences(entity: ShelfPreferencesEntity): Long = performSuspending(__db, false, true) { _connection ->
    __shelfPreferencesEntity_insertAdapter.insertAndReturnId(_connection, entity)
  }

  /**
   * Emits the whole shelf_edit_sessions table as a list and re-queries whenever that table is
   * written. An empty table emits an empty list.
   */
  public override fun observeAllSessions(): Flow<List<ShelfEditSessionEntity>> {
    val _sql: String = "SELECT * FROM shelf_edit_sessions"
    // createFlow watches only the tables named here, so a write elsewhere does not trigger a
    // re-query.
    val _tables: Array<String> = arrayOf("shelf_edit_sessions")
    return createFlow(__db, false, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ShelfEditSessionEntity> = mutableListOf()
        // step() returns false after the last row, so the loop maps each row once and then stops.
        while (_stmt.step()) {
          _result.add(readShelfEditSession(_stmt))
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a read helper throws on a missing
        // column.
        _stmt.close()
      }
    }
  }

  /**
   * Same pattern as observeAllSessions for shelf_preferences: every row, re-emitted on each change
   * to that table.
   */
  public override fun observePreferences(): Flow<List<ShelfPreferencesEntity>> {
    val _sql: String = "SELECT * FROM shelf_preferences"
    val _tables: Array<String> = arrayOf("shelf_preferences")
    return createFlow(__db, false, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ShelfPreferencesEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readShelfPreferences(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of every shelf_preferences row. The arguments true, false select a read-only
   * connection with no transaction, since a single SELECT needs none.
   */
  public override suspend fun getPreferences(): List<ShelfPreferencesEntity> {
    val _sql: String = "SELECT * FROM shelf_preferences"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ShelfPreferencesEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readShelfPreferences(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Insert-or-overwrite of the library view row, with the insert attempt and fallback update in
   * one transaction.
   */
  public override suspend fun upsertLibraryViewPreferences(entity: LibraryViewPreferencesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfLibraryViewPreferencesEntity.upsert(_connection, entity)
  }

  /**
   * Runs the OR IGNORE insert and returns insertAndReturnId's value. A row with the same key stays
   * as it was.
   */
  public override suspend fun updateLibraryViewPreferences(entity: LibraryViewPreferencesEntity): Long = performSuspending(__db, false, true) { _connection ->
    __libraryViewPreferencesEntity_insertAdapter.insertAndReturnId(_connection, entity)
  }

  /**
   * Emits the first row stepped from library_view_preferences, or null while the table is empty.
   * The query has no WHERE or ORDER BY, so it relies on SQLite's row order.
   */
  public override fun observeLibraryViewPreferences(): Flow<LibraryViewPreferencesEntity?> {
    val _sql: String = "SELECT * FROM library_view_preferences"
    val _tables: Array<String> = arrayOf("library_view_preferences")
    return createFlow(__db, false, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) readLibraryViewPreferences(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observeLibraryViewPreferences on a read-only connection: the first row, or
   * null when the table is empty.
   */
  public override suspend fun getLibraryViewPreferences(): LibraryViewPreferencesEntity? {
    val _sql: String = "SELECT * FROM library_view_preferences"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) readLibraryViewPreferences(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the OR ABORT insert. A row that breaks a table constraint makes this throw, and nothing
   * is written.
   */
  public override suspend fun upsertEditSession(entity: ShelfEditSessionEntity) {
    performSuspending(__db, false, true) { _connection ->
      __shelfEditSessionEntity_insertAdapter.insert(_connection, entity)
    }
  }

  /**
   * Rewrites the row with the entity's id. handle's changed-row count is discarded, so an unknown
   * id returns normally.
   */
  public override suspend fun updateEditSession(entity: ShelfEditSessionEntity) {
    performSuspending(__db, false, true) { _connection ->
      __shelfEditSessionEntity_updateAdapter.handle(_connection, entity)
    }
  }

  /**
   * Stores updatedAt in the revision column of the session with this id. Returns the number of
   * rows the UPDATE touched: 0 when no row has that id.
   */
  public override suspend fun updateSessionTimestamp(id: String, updatedAt: Long): Int {
    val _sql: String = "UPDATE shelf_edit_sessions SET revision = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, updatedAt)
        _stmt.bindText(2, id)
        _stmt.step()
        // Read on the same connection right after step(), so the count belongs to this UPDATE.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Makes no change: it counts rows whose revision equals selection, payloadVersion equals
   * updatedAt and id equals id, on a read-only connection. For example, selection 3 and updatedAt
   * 2 against a session stored with revision 3 and payloadVersion 2 gives 1; any mismatch gives 0.
   */
  public override suspend fun updateSessionSelection(
    id: String,
    selection: Int,
    updatedAt: Int,
  ): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM shelf_edit_sessions WHERE revision = ? AND payloadVersion = ? AND id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, selection.toLong())
        _stmt.bindLong(2, updatedAt.toLong())
        _stmt.bindText(3, id)
        // COUNT(*) with no GROUP BY returns exactly one row, so the else 0 branch covers only a
        // step() that yields nothing. toInt() narrows the Long count.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the session with this id, or null while none exists, and re-queries on each change to
   * shelf_edit_sessions.
   */
  public override fun observeSession(id: String): Flow<ShelfEditSessionEntity?> {
    val _sql: String = "SELECT * FROM shelf_edit_sessions WHERE id = ?"
    val _tables: Array<String> = arrayOf("shelf_edit_sessions")
    return createFlow(__db, false, _tables) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        if (_stmt.step()) readShelfEditSession(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup by id on a read-only connection; returns null when no row matches.
   */
  public override suspend fun getEditSession(id: String): ShelfEditSessionEntity? {
    val _sql: String = "SELECT * FROM shelf_edit_sessions WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        if (_stmt.step()) readShelfEditSession(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LIMIT 1 returns at most one session for the collection key. If several match, the one SQLite
   * steps first wins; if none match, the result is null.
   */
  public override suspend fun findEditSession(collectionKey: String): ShelfEditSessionEntity? {
    val _sql: String = "SELECT * FROM shelf_edit_sessions WHERE collectionKey = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, collectionKey)
        if (_stmt.step()) readShelfEditSession(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside one transaction.
  public override suspend fun getSessionHeader(id: String) = performInTransactionSuspending(__db) {
    // super@ShelfStateDao_Impl calls the interface's own body. A plain call would re-enter this
    // override and recurse.
    super@ShelfStateDao_Impl.getSessionHeader(id)
  }

  /**
   * Read-only despite its name: returns the revision of the session with this id. The result is
   * null when no row matches or when the stored revision is SQL NULL.
   */
  public override suspend fun clearEditSession(id: String): Long? {
    val _sql: String = "SELECT revision FROM shelf_edit_sessions WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // isNull is checked first because getLong on a NULL column returns 0, which could not be
        // told apart from a real revision of 0.
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties shelf_preferences. shelf_edit_sessions and library_view_preferences are left as they
   * are.
   */
  public override suspend fun deleteAllEntries() {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM shelf_preferences")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties shelf_edit_sessions in one statement inside a write transaction.
   */
  public override suspend fun deleteAllSessions() {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM shelf_edit_sessions")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes rows with this id. An unknown id deletes nothing and does not throw.
   */
  public override suspend fun deleteEditSession(id: String) {
    val _sql: String = "DELETE FROM shelf_edit_sessions WHERE id = ?"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside one transaction.
  public override suspend fun deleteSession(id: String) = performInTransactionSuspending(__db) {
    // Same super@ call as getSessionHeader, so the default body's statements commit or roll back
    // together.
    super@ShelfStateDao_Impl.deleteSession(id)
  }

  /**
   * Maps the current row by column name, so SELECT * column order does not matter, and a missing
   * column throws from getColumnIndexOrThrow. Each flag's Long is narrowed with toInt() before the
   * nonzero test: a stored 2 reads as true.
   */
  private fun readShelfPreferences(statement: SQLiteStatement): ShelfPreferencesEntity =
      ShelfPreferencesEntity(
        statement.getLong(getColumnIndexOrThrow(statement, "id")).toInt(),
        statement.getText(getColumnIndexOrThrow(statement, "collectionKey")),
        statement.getLong(getColumnIndexOrThrow(statement, "hideFinished")).toInt() != 0,
        statement.getLong(getColumnIndexOrThrow(statement, "hideUnstarted")).toInt() != 0,
        statement.getLong(getColumnIndexOrThrow(statement, "hideAbandoned")).toInt() != 0,
      )

  /**
   * Builds the entity from the id column, narrowed to Int, and the view text of the current row.
   */
  private fun readLibraryViewPreferences(statement: SQLiteStatement): LibraryViewPreferencesEntity =
      LibraryViewPreferencesEntity(
        statement.getLong(getColumnIndexOrThrow(statement, "id")).toInt(),
        statement.getText(getColumnIndexOrThrow(statement, "view")),
      )

  /**
   * revision stays a Long, while payloadVersion is narrowed with toInt(), which keeps only its low
   * 32 bits.
   */
  private fun readShelfEditSession(statement: SQLiteStatement): ShelfEditSessionEntity =
      ShelfEditSessionEntity(
        statement.getText(getColumnIndexOrThrow(statement, "id")),
        statement.getText(getColumnIndexOrThrow(statement, "collectionKey")),
        statement.getLong(getColumnIndexOrThrow(statement, "revision")),
        statement.getLong(getColumnIndexOrThrow(statement, "payloadVersion")).toInt(),
        statement.getText(getColumnIndexOrThrow(statement, "payload")),
      )

  public companion object
}
