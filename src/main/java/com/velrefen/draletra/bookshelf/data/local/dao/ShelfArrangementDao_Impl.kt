/*
 * Stores and reads a shelf layout through Room, keyed by collectionKey. Each write method passes
 * its entity or list to an adapter that is built once per instance and reused; each read binds its
 * own statement and maps columns by name into entities. The layout is spread over three tables:
 * rows come back ordered by position, groups by rowId then position, and items by groupId then
 * position. The other tables hold per-book and library-wide appearance, commit records looked up
 * by operationId, and a change row whose revision feeds observeArrangements. That flow only
 * watches shelf_changes, so writes to the other tables reach observers only if insertChange is
 * also called.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfGroupEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfItemEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfRowEntity
import kotlinx.coroutines.flow.Flow

/**
 * One database reference is shared by every adapter and query below, and all of them run their SQL
 * on the connection that performSuspending or createFlow hands to the block.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename", "ktlint:standard:property-naming")
class ShelfArrangementDao_Impl(
    private val database: RoomDatabase,
) : ShelfArrangementDao {
    /**
     * Inserts a commit with INSERT OR ABORT, so a row that breaks a table constraint makes the
     * statement throw rather than be skipped or replaced, and insertCommit's transaction then
     * rolls back.
     */
    private val shelfCommitInsertAdapter = object : EntityInsertAdapter<ShelfCommitEntity>() {
        override fun createQuery() = "INSERT OR ABORT INTO `shelf_commits` (`operationId`,`collectionKey`,`fingerprint`) VALUES (?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: ShelfCommitEntity,
        ) {
            statement.bindText(1, entity.operationId)
            statement.bindText(2, entity.collectionKey)
            statement.bindText(3, entity.fingerprint)
        }
    }
    private val shelfRowInsertAdapter = object : EntityInsertAdapter<ShelfRowEntity>() {
        override fun createQuery() = "INSERT OR ABORT INTO `shelf_rows` (`collectionKey`,`id`,`position`) VALUES (?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: ShelfRowEntity,
        ) {
            statement.bindText(1, entity.collectionKey)
            statement.bindText(2, entity.id)
            statement.bindLong(3, entity.position.toLong())
        }
    }
    /**
     * Used only by replaceShelfGroups: INSERT OR REPLACE deletes any existing row that clashes on
     * a unique key and inserts the new one, so such a duplicate never fails the call, whereas
     * upsertShelfGroups updates the existing row in place.
     */
    private val shelfGroupInsertAdapter = object : EntityInsertAdapter<ShelfGroupEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `shelf_groups` (`collectionKey`,`id`,`rowId`,`position`,`type`,`offset`) VALUES (?,?,?,?,?,?)"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: ShelfGroupEntity,
        ) {
            statement.bindText(1, entity.collectionKey)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.rowId)
            statement.bindLong(4, entity.position.toLong())
            statement.bindText(5, entity.type)
            // offset is a Double bound as REAL and read back with getDouble in getGroupsByKey.
            statement.bindDouble(6, entity.offset)
        }
    }
    /**
     * Items are written only by insertShelfItems with OR ABORT, so an item that clashes with an
     * existing key makes the insert throw.
     */
    private val shelfItemInsertAdapter = object : EntityInsertAdapter<ShelfItemEntity>() {
        override fun createQuery(): String {
            return "INSERT OR ABORT INTO `shelf_items` (`collectionKey`,`id`,`groupId`,`position`,`bookId`,`orientation`,`decorationId`) VALUES (?,?,?,?,?,?,?)"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: ShelfItemEntity,
        ) {
            statement.bindText(1, entity.collectionKey)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.groupId)
            statement.bindLong(4, entity.position.toLong())
            // bookId, orientation and decorationId may be null; each is bound as SQL NULL when
            // absent so that getItemsByKey can map it back to null through isNull.
            val _tmpE = entity.bookId
            if (_tmpE == null) {
                statement.bindNull(5)
            } else {
                statement.bindText(5, _tmpE)
            }
            val _tmpF = entity.orientation
            if (_tmpF == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpF)
            }
            val _tmpG = entity.decorationId
            if (_tmpG == null) {
                statement.bindNull(7)
            } else {
                statement.bindText(7, _tmpG)
            }
        }
    }

    // The change tracker holds a single row whose id is always 1.
    private val shelfChangeUpsertAdapter = run {
        // The id column is always bound as the literal 1, whatever the entity holds, so every
        // insert and update targets that same row.
        val _insertAdapter = object : EntityInsertAdapter<ShelfChangeEntity>() {
            override fun createQuery() = "INSERT INTO `shelf_changes` (`id`,`revision`) VALUES (?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfChangeEntity,
            ) {
                statement.bindLong(1, 1L)
                statement.bindLong(2, entity.revision)
            }
        }
        val _updateAdapter = object : EntityDeleteOrUpdateAdapter<ShelfChangeEntity>() {
            // The update rewrites id to 1 and filters on id = 1, so only revision actually
            // changes; for example, after insertChange(revision = 4) and then
            // insertChange(revision = 5), the row holds revision 5.
            override fun createQuery() = "UPDATE `shelf_changes` SET `id` = ?,`revision` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfChangeEntity,
            ) {
                statement.bindLong(1, 1L)
                statement.bindLong(2, entity.revision)
                statement.bindLong(3, 1L)
            }
        }
        // EntityUpsertAdapter runs the insert first and, only when that fails on a uniqueness
        // conflict, runs the update with the same entity; any other failure propagates to the
        // caller.
        EntityUpsertAdapter(
            _insertAdapter,
            _updateAdapter,
        )
    }
    /**
     * Keeps one revision per collectionKey; getArrangementByKey reads it back with the same key.
     */
    private val shelfArrangementUpsertAdapter = run {
        val _insertAdapter = object : EntityInsertAdapter<ShelfArrangementEntity>() {
            override fun createQuery() = "INSERT INTO `shelf_arrangements` (`collectionKey`,`revision`) VALUES (?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfArrangementEntity,
            ) {
                statement.bindText(1, entity.collectionKey)
                statement.bindLong(2, entity.revision)
            }
        }
        val _updateAdapter = object : EntityDeleteOrUpdateAdapter<ShelfArrangementEntity>() {
            // collectionKey is both set and matched with the same value, so the update changes
            // only revision and never moves the row to another key.
            override fun createQuery() = "UPDATE `shelf_arrangements` SET `collectionKey` = ?,`revision` = ? WHERE `collectionKey` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfArrangementEntity,
            ) {
                statement.bindText(1, entity.collectionKey)
                statement.bindLong(2, entity.revision)
                statement.bindText(3, entity.collectionKey)
            }
        }
        EntityUpsertAdapter(
            _insertAdapter,
            _updateAdapter,
        )
    }
    /**
     * Appearance rows are matched by bookId, so upserting a book that already has a row overwrites
     * its height, widthOverride, flip flag and revision.
     */
    private val bookShelfAppearanceUpsertAdapter = run {
        val _insertAdapter = object : EntityInsertAdapter<BookShelfAppearanceEntity>() {
            override fun createQuery() = "INSERT INTO `shelf_book_appearance` (`bookId`,`height`,`widthOverride`,`flipHorizontal`,`revision`) VALUES (?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: BookShelfAppearanceEntity,
            ) {
                statement.bindText(1, entity.bookId)
                statement.bindDouble(2, entity.height)
                // A null widthOverride is stored as SQL NULL; getBookAppearances turns NULL back
                // into null instead of 0.0.
                val _tmpC = entity.widthOverride
                if (_tmpC == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindDouble(3, _tmpC)
                }
                // The Boolean is stored as 1 or 0; getBookAppearances reads it back as value != 0,
                // so a stored 1 gives true and 0 gives false.
                statement.bindLong(4, if (entity.flipHorizontal) 1L else 0L)
                statement.bindLong(5, entity.revision)
            }
        }
        val _updateAdapter = object : EntityDeleteOrUpdateAdapter<BookShelfAppearanceEntity>() {
            override fun createQuery() = "UPDATE `shelf_book_appearance` SET `bookId` = ?,`height` = ?,`widthOverride` = ?,`flipHorizontal` = ?,`revision` = ? WHERE `bookId` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: BookShelfAppearanceEntity,
            ) {
                statement.bindText(1, entity.bookId)
                statement.bindDouble(2, entity.height)
                val _tmpC = entity.widthOverride
                if (_tmpC == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindDouble(3, _tmpC)
                }
                statement.bindLong(4, if (entity.flipHorizontal) 1L else 0L)
                statement.bindLong(5, entity.revision)
                // The sixth placeholder repeats bookId for the WHERE clause, so the key written is
                // the same key that is matched.
                statement.bindText(6, entity.bookId)
            }
        }
        EntityUpsertAdapter(
            _insertAdapter,
            _updateAdapter,
        )
    }
    /**
     * The library-wide appearance is matched by its Int id; getLibraryAppearance reads back the
     * first row with no ordering.
     */
    private val libraryShelfAppearanceUpsertAdapter = run {
        val _insertAdapter = object : EntityInsertAdapter<LibraryShelfAppearanceEntity>() {
            override fun createQuery() = "INSERT INTO `shelf_library_appearance` (`id`,`style`,`accents`,`revision`) VALUES (?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: LibraryShelfAppearanceEntity,
            ) {
                // id and accents are Int values widened to long; getLibraryAppearance narrows them
                // again with toInt, which returns any value that came from an Int unchanged.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.style)
                statement.bindLong(3, entity.accents.toLong())
                statement.bindLong(4, entity.revision)
            }
        }
        val _updateAdapter = object : EntityDeleteOrUpdateAdapter<LibraryShelfAppearanceEntity>() {
            override fun createQuery() = "UPDATE `shelf_library_appearance` SET `id` = ?,`style` = ?,`accents` = ?,`revision` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: LibraryShelfAppearanceEntity,
            ) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.style)
                statement.bindLong(3, entity.accents.toLong())
                statement.bindLong(4, entity.revision)
                statement.bindLong(5, entity.id.toLong())
            }
        }
        EntityUpsertAdapter(
            _insertAdapter,
            _updateAdapter,
        )
    }
    /**
     * Used by upsertShelfRows; a row is identified by the pair collectionKey and id, so the same
     * id under two collections gives two separate rows.
     */
    private val shelfRowUpsertAdapter = run {
        val _insertAdapter = object : EntityInsertAdapter<ShelfRowEntity>() {
            override fun createQuery() = "INSERT INTO `shelf_rows` (`collectionKey`,`id`,`position`) VALUES (?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfRowEntity,
            ) {
                statement.bindText(1, entity.collectionKey)
                statement.bindText(2, entity.id)
                statement.bindLong(3, entity.position.toLong())
            }
        }
        val _updateAdapter = object : EntityDeleteOrUpdateAdapter<ShelfRowEntity>() {
            // Both key columns are set to the values they are matched on, so only position really
            // changes on update.
            override fun createQuery() = "UPDATE `shelf_rows` SET `collectionKey` = ?,`id` = ?,`position` = ? WHERE `collectionKey` = ? AND `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfRowEntity,
            ) {
                statement.bindText(1, entity.collectionKey)
                statement.bindText(2, entity.id)
                statement.bindLong(3, entity.position.toLong())
                statement.bindText(4, entity.collectionKey)
                statement.bindText(5, entity.id)
            }
        }
        EntityUpsertAdapter(
            _insertAdapter,
            _updateAdapter,
        )
    }
    /**
     * Used by upsertShelfGroups: a group that clashes with an existing one on a uniqueness
     * conflict is updated in place through the collectionKey and id match, rather than deleted and
     * reinserted as in replaceShelfGroups.
     */
    private val shelfGroupUpsertAdapter = run {
        val _insertAdapter = object : EntityInsertAdapter<ShelfGroupEntity>() {
            override fun createQuery() = "INSERT INTO `shelf_groups` (`collectionKey`,`id`,`rowId`,`position`,`type`,`offset`) VALUES (?,?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfGroupEntity,
            ) {
                statement.bindText(1, entity.collectionKey)
                statement.bindText(2, entity.id)
                statement.bindText(3, entity.rowId)
                statement.bindLong(4, entity.position.toLong())
                statement.bindText(5, entity.type)
                statement.bindDouble(6, entity.offset)
            }
        }
        val _updateAdapter = object : EntityDeleteOrUpdateAdapter<ShelfGroupEntity>() {
            override fun createQuery() = "UPDATE `shelf_groups` SET `collectionKey` = ?,`id` = ?,`rowId` = ?,`position` = ?,`type` = ?,`offset` = ? WHERE `collectionKey` = ? AND `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: ShelfGroupEntity,
            ) {
                statement.bindText(1, entity.collectionKey)
                statement.bindText(2, entity.id)
                statement.bindText(3, entity.rowId)
                statement.bindLong(4, entity.position.toLong())
                statement.bindText(5, entity.type)
                statement.bindDouble(6, entity.offset)
                statement.bindText(7, entity.collectionKey)
                statement.bindText(8, entity.id)
            }
        }
        EntityUpsertAdapter(
            _insertAdapter,
            _updateAdapter,
        )
    }
    /**
     * performSuspending is given isReadOnly = false and inTransaction = true, so the write runs
     * inside a transaction that is rolled back if the adapter throws; every write method below
     * uses the same flags.
     */
    override suspend fun upsertArrangement(entity: ShelfArrangementEntity) = performSuspending(database, false, true) { _connection ->
        shelfArrangementUpsertAdapter.upsert(_connection, entity)
    }

    /**
     * Despite the insert wording, every entry is upserted by bookId in one transaction; an empty
     * list writes nothing.
     */
    override suspend fun insertAppearances(entries: List<BookShelfAppearanceEntity>) = performSuspending(database, false, true) { _connection ->
        bookShelfAppearanceUpsertAdapter.upsert(_connection, entries)
    }

    override suspend fun upsertAppearance(entity: LibraryShelfAppearanceEntity) = performSuspending(database, false, true) { _connection ->
        libraryShelfAppearanceUpsertAdapter.upsert(_connection, entity)
    }

    /**
     * A plain insert with no update fallback, so calling it twice with a clashing commit throws on
     * the second call.
     */
    override suspend fun insertCommit(entity: ShelfCommitEntity) = performSuspending(database, false, true) { _connection ->
        shelfCommitInsertAdapter.insert(_connection, entity)
    }

    /**
     * The only write to shelf_changes in this class, and so the only write here that makes
     * observeArrangements emit again.
     */
    override suspend fun insertChange(entity: ShelfChangeEntity) = performSuspending(database, false, true) { _connection ->
        shelfChangeUpsertAdapter.upsert(_connection, entity)
    }

    /**
     * Each group is upserted in turn in one transaction; if one fails for a reason other than a
     * uniqueness conflict, the groups already written in this call are rolled back too.
     */
    override suspend fun upsertShelfGroups(groups: ArrayList<ShelfGroupEntity>) = performSuspending(database, false, true) { _connection ->
        shelfGroupUpsertAdapter.upsert(_connection, groups)
    }

    override suspend fun upsertShelfRows(rows: List<ShelfRowEntity>) = performSuspending(database, false, true) { _connection ->
        shelfRowUpsertAdapter.upsert(_connection, rows)
    }

    /**
     * Any clashing group is replaced as a whole row; see shelfGroupInsertAdapter for the conflict
     * rule.
     */
    override suspend fun replaceShelfGroups(groups: ArrayList<ShelfGroupEntity>) = performSuspending(database, false, true) { _connection ->
        shelfGroupInsertAdapter.insert(_connection, groups)
    }

    /**
     * All items go in within one transaction, so a single clashing item aborts the insert and
     * undoes the items already inserted by this call.
     */
    override suspend fun insertShelfItems(items: List<ShelfItemEntity>) = performSuspending(database, false, true) { _connection ->
        shelfItemInsertAdapter.insert(_connection, items)
    }

    /**
     * Deletes only the rows of the given collection whose id is in ids; rows with the same id
     * under other collections stay.
     */
    public override suspend fun deleteShelfRows(
        collectionKey: String,
        ids: List<String>,
    ) {
        val _stmtBuilder = StringBuilder("DELETE FROM shelf_rows WHERE collectionKey = ? AND id IN (")
        // One placeholder is added per id, so ids = ["a", "b"] gives "... AND id IN (?,?)"; an
        // empty list gives IN (), which SQLite accepts and which matches no row.
        appendPlaceholders(_stmtBuilder, ids.size)
        _stmtBuilder.append(")")
        val _sql = _stmtBuilder.toString()
        performSuspending(database, false, true) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, collectionKey)
                // Index 1 already holds collectionKey, so the ids take indexes 2 onward; with
                // three ids they fill indexes 2, 3 and 4.
                _argIndex = 2
                for (_item in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                // A single step runs the DELETE; the number of deleted rows is not returned.
                _stmt.step()
            }
        }
    }

    /**
     * Reads run with isReadOnly = true and no transaction; LIMIT 1 yields the first matching
     * commit, or null when no row has that operationId.
     */
    public override suspend fun getCommitByOperationId(operationId: String): ShelfCommitEntity? = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT `shelf_commits`.`operationId` AS `operationId`, `shelf_commits`.`collectionKey` AS `collectionKey`, `shelf_commits`.`fingerprint` AS `fingerprint` FROM shelf_commits WHERE operationId = ? LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, operationId)
            // Column indexes are resolved once, before stepping, and getColumnIndexOrThrow throws
            // if the query result lacks a named column.
            val _columnIndexOfOperationId = getColumnIndexOrThrow(_stmt, "operationId")
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfFingerprint = getColumnIndexOrThrow(_stmt, "fingerprint")
            val _result: ShelfCommitEntity?
            if (_stmt.step()) {
                _result =
                    ShelfCommitEntity(
                        operationId = _stmt.getText(_columnIndexOfOperationId),
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        fingerprint = _stmt.getText(_columnIndexOfFingerprint),
                    )
            } else {
                _result = null
            }
            _result
        }
    }

    /**
     * Only the first matching row is read; null means no revision has been stored for that
     * collectionKey.
     */
    public override suspend fun getArrangementByKey(key: String): ShelfArrangementEntity? = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT `shelf_arrangements`.`collectionKey` AS `collectionKey`, `shelf_arrangements`.`revision` AS `revision` FROM shelf_arrangements WHERE collectionKey = ?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
            val _result: ShelfArrangementEntity?
            if (_stmt.step()) {
                _result =
                    ShelfArrangementEntity(
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        revision = _stmt.getLong(_columnIndexOfRevision),
                    )
            } else {
                _result = null
            }
            _result
        }
    }

    /**
     * Returns every book appearance, or an empty list when the table is empty; column indexes are
     * looked up again for each row rather than once before the loop.
     */
    public override suspend fun getBookAppearances(): List<BookShelfAppearanceEntity> = performSuspending(database, true, false) { _connection ->
        _connection.prepare("SELECT * FROM shelf_book_appearance").use { _stmt ->
            val _result = mutableListOf<BookShelfAppearanceEntity>()
            while (_stmt.step()) {
                _result += BookShelfAppearanceEntity(
                    bookId = _stmt.getText(getColumnIndexOrThrow(_stmt, "bookId")),
                    height = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "height")),
                    widthOverride = getColumnIndexOrThrow(_stmt, "widthOverride").let { if (_stmt.isNull(it)) null else _stmt.getDouble(it) },
                    flipHorizontal = _stmt.getLong(getColumnIndexOrThrow(_stmt, "flipHorizontal")) != 0L,
                    revision = _stmt.getLong(getColumnIndexOrThrow(_stmt, "revision")),
                )
            }
            _result
        }
    }

    /**
     * Takes the first row the unordered query yields, or null when no library appearance has been
     * stored.
     */
    public override suspend fun getLibraryAppearance(): LibraryShelfAppearanceEntity? = performSuspending(database, true, false) { _connection ->
        _connection.prepare("SELECT * FROM shelf_library_appearance LIMIT 1").use { _stmt ->
            if (_stmt.step()) {
                LibraryShelfAppearanceEntity(
                    id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
                    style = _stmt.getText(getColumnIndexOrThrow(_stmt, "style")),
                    accents = _stmt.getLong(getColumnIndexOrThrow(_stmt, "accents")).toInt(),
                    revision = _stmt.getLong(getColumnIndexOrThrow(_stmt, "revision")),
                )
            } else {
                null
            }
        }
    }

    /**
     * The query has no ORDER BY, so this returns whichever commit row SQLite yields first, or null
     * when the table is empty.
     */
    public override suspend fun getLatestShelfCommit(): ShelfCommitEntity? = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT `shelf_commits`.`operationId` AS `operationId`, `shelf_commits`.`collectionKey` AS `collectionKey`, `shelf_commits`.`fingerprint` AS `fingerprint` FROM shelf_commits LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfOperationId = getColumnIndexOrThrow(_stmt, "operationId")
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfFingerprint = getColumnIndexOrThrow(_stmt, "fingerprint")
            val _result: ShelfCommitEntity?
            if (_stmt.step()) {
                _result =
                    ShelfCommitEntity(
                        operationId = _stmt.getText(_columnIndexOfOperationId),
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        fingerprint = _stmt.getText(_columnIndexOfFingerprint),
                    )
            } else {
                _result = null
            }
            _result
        }
    }

    /**
     * Returns every commit in the order SQLite yields them; nothing here sorts the list.
     */
    public override suspend fun getAllShelfCommits(): List<ShelfCommitEntity> = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT `shelf_commits`.`operationId` AS `operationId`, `shelf_commits`.`collectionKey` AS `collectionKey`, `shelf_commits`.`fingerprint` AS `fingerprint` FROM shelf_commits"
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfOperationId = getColumnIndexOrThrow(_stmt, "operationId")
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfFingerprint = getColumnIndexOrThrow(_stmt, "fingerprint")
            val _result = mutableListOf<ShelfCommitEntity>()
            while (_stmt.step()) {
                val _item =
                    ShelfCommitEntity(
                        operationId = _stmt.getText(_columnIndexOfOperationId),
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        fingerprint = _stmt.getText(_columnIndexOfFingerprint),
                    )
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * Rows come back by ascending position; rows that share a position have no fixed order between
     * them.
     */
    public override suspend fun getRowsByKey(key: String): List<ShelfRowEntity> = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT * FROM shelf_rows WHERE collectionKey = ? ORDER BY position ASC"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
            val _result = mutableListOf<ShelfRowEntity>()
            while (_stmt.step()) {
                val _item =
                    ShelfRowEntity(
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        id = _stmt.getText(_columnIndexOfId),
                        position = _stmt.getLong(_columnIndexOfPosition).toInt(),
                    )
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * rowId is text, so groups are sorted by rowId as strings and then by position; for example,
     * rowId "r10" comes before "r2".
     */
    public override suspend fun getGroupsByKey(key: String): List<ShelfGroupEntity> = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT * FROM shelf_groups WHERE collectionKey = ? ORDER BY rowId ASC, position ASC"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfRowId = getColumnIndexOrThrow(_stmt, "rowId")
            val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfOffset = getColumnIndexOrThrow(_stmt, "offset")
            val _result = mutableListOf<ShelfGroupEntity>()
            while (_stmt.step()) {
                val _item =
                    ShelfGroupEntity(
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        id = _stmt.getText(_columnIndexOfId),
                        rowId = _stmt.getText(_columnIndexOfRowId),
                        position = _stmt.getLong(_columnIndexOfPosition).toInt(),
                        type = _stmt.getText(_columnIndexOfType),
                        offset = _stmt.getDouble(_columnIndexOfOffset),
                    )
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * Items are grouped by groupId, compared as text, and ordered by position within each group,
     * mirroring getGroupsByKey.
     */
    public override suspend fun getItemsByKey(key: String): List<ShelfItemEntity> = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT * FROM shelf_items WHERE collectionKey = ? ORDER BY groupId ASC, position ASC"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex = 1
            _stmt.bindText(_argIndex, key)
            val _columnIndexOfCollectionKey = getColumnIndexOrThrow(_stmt, "collectionKey")
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfGroupId = getColumnIndexOrThrow(_stmt, "groupId")
            val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfBookId = getColumnIndexOrThrow(_stmt, "bookId")
            val _columnIndexOfOrientation = getColumnIndexOrThrow(_stmt, "orientation")
            val _columnIndexOfDecorationId = getColumnIndexOrThrow(_stmt, "decorationId")
            val _result = mutableListOf<ShelfItemEntity>()
            while (_stmt.step()) {
                // The three nullable columns are checked with isNull before getText, so a stored
                // NULL becomes null in the entity.
                val _item =
                    ShelfItemEntity(
                        collectionKey = _stmt.getText(_columnIndexOfCollectionKey),
                        id = _stmt.getText(_columnIndexOfId),
                        groupId = _stmt.getText(_columnIndexOfGroupId),
                        position = _stmt.getLong(_columnIndexOfPosition).toInt(),
                        bookId = if (_stmt.isNull(_columnIndexOfBookId)) null else _stmt.getText(_columnIndexOfBookId),
                        orientation = if (_stmt.isNull(_columnIndexOfOrientation)) null else _stmt.getText(_columnIndexOfOrientation),
                        decorationId = if (_stmt.isNull(_columnIndexOfDecorationId)) null else _stmt.getText(_columnIndexOfDecorationId),
                    )
                _result.add(_item)
            }
            _result
        }
    }

    /**
     * createFlow runs the query when the flow is collected and again each time shelf_changes is
     * written. Only revision is mapped, so the row's id never reaches callers.
     */
    public override fun observeArrangements(): Flow<List<ShelfChangeEntity>> {
        val _sql = "SELECT * FROM shelf_changes"
        return createFlow(database, false, arrayOf("shelf_changes")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
                val _result = mutableListOf<ShelfChangeEntity>()
                while (_stmt.step()) {
                    val _item =
                        ShelfChangeEntity(
                            revision = _stmt.getLong(_columnIndexOfRevision),
                        )
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns null until insertChange has written the change row at least once.
     */
    public override suspend fun getShelfRevision(): ShelfChangeEntity? = performSuspending(database, true, false) { _connection ->
        val _sql = "SELECT * FROM shelf_changes LIMIT 1"
        _connection.prepare(_sql).use { _stmt ->
            val _columnIndexOfRevision = getColumnIndexOrThrow(_stmt, "revision")
            val _result: ShelfChangeEntity?
            if (_stmt.step()) {
                _result =
                    ShelfChangeEntity(
                        revision = _stmt.getLong(_columnIndexOfRevision),
                    )
            } else {
                _result = null
            }
            _result
        }
    }

    companion object
}
