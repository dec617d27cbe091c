/*
 * Defines the concrete DiscoveryDatabase: it creates, drops, clears and checks seven discovery
 * tables in SQLite and hands out the two DAOs. Room drives it through the delegate from
 * createOpenDelegate. On a new database createAllTables builds every table and records the
 * identity hash. On each open, onOpen turns on foreign keys and starts invalidation tracking, and
 * onValidateSchema compares each table as SQLite reports it with the shape the code expects. The
 * same seven table names appear in clearAllTables, createInvalidationTracker and dropAllTables, so
 * adding or renaming a table means changing each of those, the CREATE statement and its validation
 * block together.
 */
package com.velrefen.draletra.book_discovery.data.local

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.RoomOpenDelegateMarker
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.TableInfo.Companion.read
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryStateDao_Impl
import kotlin.reflect.KClass

/**
 * Extends the abstract DiscoveryDatabase and fills in its schema hooks and DAO properties; both
 * DAOs receive this instance and run their queries through it.
 */
internal class DiscoveryDatabase_Impl : DiscoveryDatabase() {

    /**
     * Kotlin's lazy builds the DAO on first read of catalogDao and returns that same instance
     * afterwards, with synchronized initialisation by default, so concurrent first reads still
     * yield one object.
     */
    private val _discoveryCatalogDao: Lazy<DiscoveryCatalogDao> = lazy { DiscoveryCatalogDao_Impl(this) }

    /**
     * Same lazy pattern as the catalog DAO, backing stateDao.
     */
    private val _discoveryStateDao: Lazy<DiscoveryStateDao> = lazy { DiscoveryStateDao_Impl(this) }

    // Empties the seven tables of createInvalidationTracker on a writable connection.
    override suspend fun clearAllTables() {
        performClear(this, false, "discovery_books", "discovery_lists", "discovery_list_books", "discovery_decisions", "discovery_preferences", "discovery_sync_metadata", "discovery_save_operations")
    }

    /**
     * Returns an empty list, so no automatic migrations are registered and the supplied spec map
     * is ignored.
     */
    public override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = mutableListOf()

    /**
     * Builds the tracker that tells observers when any of the listed tables changes; a table left
     * out of this list would not notify observers when it is written.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        // Stays empty because none of the tables are full-text-search tables with shadow content
        // tables.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        // The varargs after the two maps are the tracked table names, in the same order as
        // clearAllTables uses.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "discovery_books", "discovery_lists", "discovery_list_books", "discovery_decisions", "discovery_preferences", "discovery_sync_metadata", "discovery_save_operations")
    }

    /**
     * Returns an anonymous RoomOpenDelegate whose overrides handle creation, dropping, opening and
     * validation of the schema.
     */
    public override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // The first argument is the schema version; the first string equals the identity_hash that
        // createAllTables stores in room_master_table, and the second string is a further hash
        // passed through to the delegate.
        val _openDelegate = object : RoomOpenDelegate(
            1,
            "4d52f7e020814c3a9f4d569fb3502ceb",
            "1d16f0859d0ebed616062f3ecb765370",
        ) {
            // Every statement uses IF NOT EXISTS, so running it against a database that already
            // has some of these tables skips them instead of failing; existing rows and columns
            // are not changed.
            override suspend fun createAllTables(connection: SQLiteConnection) {
                // Books are keyed by a server-style integer id supplied by the caller; apart from
                // id, only title and author are NOT NULL, so a book row may lack pages, ISBN,
                // images, genre and timestamps.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_books` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `author` TEXT NOT NULL, `pages` INTEGER, `isbn` TEXT, `description` TEXT, `editorNotes` TEXT, `spineUrl` TEXT, `coverUrl` TEXT, `genre` TEXT, `popularity` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, PRIMARY KEY(`id`))",
                )
                // sponsored, featured, active and isInCatalog are NOT NULL INTEGER columns, the
                // form Room uses for Kotlin Booleans, and catalogPosition is required on every
                // list row.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_lists` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `sponsored` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `active` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `catalogPosition` INTEGER NOT NULL, `isInCatalog` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                )
                // Column order matters: SQLite can use this index only for lookups that constrain
                // isInCatalog first, then active, and can then read rows in catalogPosition order
                // without a separate sort.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_discovery_lists_isInCatalog_active_catalogPosition` ON `discovery_lists` (`isInCatalog`, `active`, `catalogPosition`)",
                )
                // Join table between lists and books with the composite key (listId, bookId), so a
                // book appears at most once per list. ON DELETE CASCADE removes the join rows when
                // either the list or the book is deleted, but only while foreign keys are enabled
                // on the connection, which onOpen does.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_list_books` (`listId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `responsePosition` INTEGER NOT NULL, `pivotOrder` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `sponsored` INTEGER NOT NULL, PRIMARY KEY(`listId`, `bookId`), FOREIGN KEY(`listId`) REFERENCES `discovery_lists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`bookId`) REFERENCES `discovery_books`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                )
                // The primary key starts with listId, so without this index any lookup by bookId
                // alone would scan the table. That includes the child search SQLite runs when a
                // discovery_books row is deleted and the cascade fires.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_discovery_list_books_bookId` ON `discovery_list_books` (`bookId`)",
                )
                // Decisions are keyed by a text identityKey rather than a numeric book id, and
                // localBookId may be null.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_decisions` (`identityKey` TEXT NOT NULL, `kind` TEXT NOT NULL, `passId` INTEGER NOT NULL, `recordedAtMillis` INTEGER NOT NULL, `localBookId` TEXT, PRIMARY KEY(`identityKey`))",
                )
                // Serves lookups that filter by kind, or by kind and passId together; a lookup by
                // passId alone cannot use it because kind is the leading column.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_discovery_decisions_kind_passId` ON `discovery_decisions` (`kind`, `passId`)",
                )
                // Preferences use an integer primary key. Nothing here inserts a starting row, so
                // the table is empty until other code writes one.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_preferences` (`id` INTEGER NOT NULL, `presentation` TEXT NOT NULL, `currentPassId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                )
                // Keyed by a resource name, with one row per resource; all timing and failure
                // columns are nullable, so a row can exist before any attempt, success or failure
                // is recorded.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_sync_metadata` (`resource` TEXT NOT NULL, `lastSuccessAtMillis` INTEGER, `lastAttemptAtMillis` INTEGER, `retryAtMillis` INTEGER, `failureKind` TEXT, `failureHttpStatus` INTEGER, PRIMARY KEY(`resource`))",
                )
                // Every column except completedAtMillis is NOT NULL, so an operation row needs its
                // payload JSON, target and state from the moment it is inserted.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `discovery_save_operations` (`operationId` TEXT NOT NULL, `catalogBookId` INTEGER NOT NULL, `localBookId` TEXT NOT NULL, `target` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `state` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `completedAtMillis` INTEGER, PRIMARY KEY(`operationId`))",
                )
                // The UNIQUE index allows at most one save operation per catalogBookId; a second
                // insert with the same catalogBookId fails with a constraint error unless the
                // statement uses a conflict clause such as REPLACE or IGNORE.
                connection.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_discovery_save_operations_catalogBookId` ON `discovery_save_operations` (`catalogBookId`)",
                )
                // Non-unique index that lets lookups by state avoid a full table scan.
                connection.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_discovery_save_operations_state` ON `discovery_save_operations` (`state`)",
                )
                // Bookkeeping table that holds the schema identity hash; it is not one of the
                // seven discovery tables and is left out of the clear, drop and invalidation
                // lists.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                )
                // INSERT OR REPLACE on the fixed id keeps exactly one row here, overwriting any
                // older hash with the one passed to the delegate constructor.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d52f7e020814c3a9f4d569fb3502ceb')",
                )
            }

            // Drops only the seven discovery tables, not room_master_table; IF EXISTS lets it run
            // against a partly built schema without failing.
            override suspend fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `discovery_books`")
                connection.execSQL("DROP TABLE IF EXISTS `discovery_lists`")
                connection.execSQL("DROP TABLE IF EXISTS `discovery_list_books`")
                connection.execSQL("DROP TABLE IF EXISTS `discovery_decisions`")
                connection.execSQL("DROP TABLE IF EXISTS `discovery_preferences`")
                connection.execSQL("DROP TABLE IF EXISTS `discovery_sync_metadata`")
                connection.execSQL("DROP TABLE IF EXISTS `discovery_save_operations`")
            }

            // Runs on every open, not only on creation, so each connection gets the same setup.
            public override suspend fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                // Sets up change tracking for the tables listed in createInvalidationTracker on
                // this connection.
                internalInitInvalidationTracker(connection)
            }

            // Removes full-text-search sync triggers before migration steps run.
            public override suspend fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Adds no rows after creation, so every table except room_master_table starts empty.
            override suspend fun onCreate(connection: SQLiteConnection) {
            }

            override suspend fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the tables in creation order and returns at the first mismatch, so later
            // tables are not read once one differs. Each block builds the expected TableInfo,
            // reads the live one with read and compares the two with equals, which covers columns,
            // foreign keys and indices.
            public override suspend fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Expected columns for discovery_books, keyed by name. Each column call passes
                // primary-key position, name, type, default, not-null and origin, in the order the
                // helper at the end takes.
                val _columnsDiscoveryBooks: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // column(1, "id", "INTEGER", null, true, 1) becomes TableInfo.Column("id",
                // "INTEGER", true, 1, null, 1): primary-key position 1, NOT NULL, no default.
                _columnsDiscoveryBooks.put("id", column(1, "id", "INTEGER", null, true, 1))
                _columnsDiscoveryBooks.put("title", column(0, "title", "TEXT", null, true, 1))
                _columnsDiscoveryBooks.put("author", column(0, "author", "TEXT", null, true, 1))
                _columnsDiscoveryBooks.put("pages", column(0, "pages", "INTEGER", null, false, 1))
                _columnsDiscoveryBooks.put("isbn", column(0, "isbn", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("description", column(0, "description", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("editorNotes", column(0, "editorNotes", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("spineUrl", column(0, "spineUrl", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("coverUrl", column(0, "coverUrl", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("genre", column(0, "genre", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("popularity", column(0, "popularity", "INTEGER", null, false, 1))
                _columnsDiscoveryBooks.put("createdAt", column(0, "createdAt", "TEXT", null, false, 1))
                _columnsDiscoveryBooks.put("updatedAt", column(0, "updatedAt", "TEXT", null, false, 1))
                // Both sets stay empty because discovery_books has no foreign keys and no indices
                // of its own; the index on bookId belongs to discovery_list_books.
                val _foreignKeysDiscoveryBooks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDiscoveryBooks: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDiscoveryBooks: TableInfo = TableInfo("discovery_books", _columnsDiscoveryBooks, _foreignKeysDiscoveryBooks, _indicesDiscoveryBooks)
                // Reads the table's columns, foreign keys and indices from the live database for
                // comparison.
                val _existingDiscoveryBooks: TableInfo = read(connection, "discovery_books")
                // Example: if an existing discovery_books declared pages as NOT NULL, the read
                // column has notNull true while the expected one has false, so equals fails and
                // the result is invalid with an Expected/Found message for this table only.
                if (!_infoDiscoveryBooks.equals(_existingDiscoveryBooks)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_books(com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoveryBooks + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoveryBooks,
                    )
                }
                // Expected shape of discovery_lists; flags and catalogPosition are marked not-null
                // to match the NOT NULL columns in its CREATE statement.
                val _columnsDiscoveryLists: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDiscoveryLists.put("id", column(1, "id", "INTEGER", null, true, 1))
                _columnsDiscoveryLists.put("name", column(0, "name", "TEXT", null, true, 1))
                _columnsDiscoveryLists.put("description", column(0, "description", "TEXT", null, false, 1))
                _columnsDiscoveryLists.put("sponsored", column(0, "sponsored", "INTEGER", null, true, 1))
                _columnsDiscoveryLists.put("featured", column(0, "featured", "INTEGER", null, true, 1))
                _columnsDiscoveryLists.put("active", column(0, "active", "INTEGER", null, true, 1))
                _columnsDiscoveryLists.put("createdAt", column(0, "createdAt", "TEXT", null, false, 1))
                _columnsDiscoveryLists.put("updatedAt", column(0, "updatedAt", "TEXT", null, false, 1))
                // catalogPosition and isInCatalog carry the not-null flag true, matching their NOT
                // NULL declarations.
                _columnsDiscoveryLists.put("catalogPosition", column(0, "catalogPosition", "INTEGER", null, true, 1))
                _columnsDiscoveryLists.put("isInCatalog", column(0, "isInCatalog", "INTEGER", null, true, 1))
                val _foreignKeysDiscoveryLists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDiscoveryLists: MutableSet<TableInfo.Index> = mutableSetOf()
                // The expected index must match the live one in name, uniqueness, column order and
                // sort order; all three columns are ascending.
                _indicesDiscoveryLists.add(TableInfo.Index("index_discovery_lists_isInCatalog_active_catalogPosition", false, listOf("isInCatalog", "active", "catalogPosition"), listOf("ASC", "ASC", "ASC")))
                val _infoDiscoveryLists: TableInfo = TableInfo("discovery_lists", _columnsDiscoveryLists, _foreignKeysDiscoveryLists, _indicesDiscoveryLists)
                val _existingDiscoveryLists: TableInfo = read(connection, "discovery_lists")
                if (!_infoDiscoveryLists.equals(_existingDiscoveryLists)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_lists(com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoveryLists + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoveryLists,
                    )
                }
                // Expected shape of the join table, including its two foreign keys and its bookId
                // index.
                val _columnsDiscoveryListBooks: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // listId gets primary-key position 1 and bookId position 2, mirroring PRIMARY
                // KEY(listId, bookId). Reversing the key order in the CREATE statement would swap
                // these positions and fail validation.
                _columnsDiscoveryListBooks.put("listId", column(1, "listId", "INTEGER", null, true, 1))
                _columnsDiscoveryListBooks.put("bookId", column(2, "bookId", "INTEGER", null, true, 1))
                _columnsDiscoveryListBooks.put("responsePosition", column(0, "responsePosition", "INTEGER", null, true, 1))
                _columnsDiscoveryListBooks.put("pivotOrder", column(0, "pivotOrder", "INTEGER", null, true, 1))
                _columnsDiscoveryListBooks.put("featured", column(0, "featured", "INTEGER", null, true, 1))
                _columnsDiscoveryListBooks.put("sponsored", column(0, "sponsored", "INTEGER", null, true, 1))
                val _foreignKeysDiscoveryListBooks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action,
                // the local columns and the referenced columns, matching the CASCADE and NO ACTION
                // clauses in the CREATE statement.
                _foreignKeysDiscoveryListBooks.add(TableInfo.ForeignKey("discovery_lists", "CASCADE", "NO ACTION", listOf("listId"), listOf("id")))
                _foreignKeysDiscoveryListBooks.add(TableInfo.ForeignKey("discovery_books", "CASCADE", "NO ACTION", listOf("bookId"), listOf("id")))
                val _indicesDiscoveryListBooks: MutableSet<TableInfo.Index> = mutableSetOf()
                // Non-unique, single-column ascending index, matching the CREATE INDEX on bookId.
                _indicesDiscoveryListBooks.add(TableInfo.Index("index_discovery_list_books_bookId", false, listOf("bookId"), listOf("ASC")))
                val _infoDiscoveryListBooks: TableInfo = TableInfo("discovery_list_books", _columnsDiscoveryListBooks, _foreignKeysDiscoveryListBooks, _indicesDiscoveryListBooks)
                val _existingDiscoveryListBooks: TableInfo = read(connection, "discovery_list_books")
                if (!_infoDiscoveryListBooks.equals(_existingDiscoveryListBooks)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_list_books(com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoveryListBooks + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoveryListBooks,
                    )
                }
                // Expected shape of discovery_decisions, with the text identityKey at primary-key
                // position 1 and localBookId as the only nullable column.
                val _columnsDiscoveryDecisions: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDiscoveryDecisions.put("identityKey", column(1, "identityKey", "TEXT", null, true, 1))
                _columnsDiscoveryDecisions.put("kind", column(0, "kind", "TEXT", null, true, 1))
                _columnsDiscoveryDecisions.put("passId", column(0, "passId", "INTEGER", null, true, 1))
                _columnsDiscoveryDecisions.put("recordedAtMillis", column(0, "recordedAtMillis", "INTEGER", null, true, 1))
                _columnsDiscoveryDecisions.put("localBookId", column(0, "localBookId", "TEXT", null, false, 1))
                val _foreignKeysDiscoveryDecisions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDiscoveryDecisions: MutableSet<TableInfo.Index> = mutableSetOf()
                // Two-column index with kind first and passId second, as in the CREATE INDEX; a
                // different column order would count as a mismatch.
                _indicesDiscoveryDecisions.add(TableInfo.Index("index_discovery_decisions_kind_passId", false, listOf("kind", "passId"), listOf("ASC", "ASC")))
                val _infoDiscoveryDecisions: TableInfo = TableInfo("discovery_decisions", _columnsDiscoveryDecisions, _foreignKeysDiscoveryDecisions, _indicesDiscoveryDecisions)
                val _existingDiscoveryDecisions: TableInfo = read(connection, "discovery_decisions")
                if (!_infoDiscoveryDecisions.equals(_existingDiscoveryDecisions)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_decisions(com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryDecisionEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoveryDecisions + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoveryDecisions,
                    )
                }
                // Expected shape of discovery_preferences: three NOT NULL columns and no foreign
                // keys or indices.
                val _columnsDiscoveryPreferences: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDiscoveryPreferences.put("id", column(1, "id", "INTEGER", null, true, 1))
                _columnsDiscoveryPreferences.put("presentation", column(0, "presentation", "TEXT", null, true, 1))
                _columnsDiscoveryPreferences.put("currentPassId", column(0, "currentPassId", "INTEGER", null, true, 1))
                val _foreignKeysDiscoveryPreferences: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDiscoveryPreferences: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDiscoveryPreferences: TableInfo = TableInfo("discovery_preferences", _columnsDiscoveryPreferences, _foreignKeysDiscoveryPreferences, _indicesDiscoveryPreferences)
                val _existingDiscoveryPreferences: TableInfo = read(connection, "discovery_preferences")
                if (!_infoDiscoveryPreferences.equals(_existingDiscoveryPreferences)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_preferences(com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoveryPreferences + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoveryPreferences,
                    )
                }
                // Expected shape of discovery_sync_metadata: the text resource key plus five
                // nullable columns.
                val _columnsDiscoverySyncMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDiscoverySyncMetadata.put("resource", column(1, "resource", "TEXT", null, true, 1))
                _columnsDiscoverySyncMetadata.put("lastSuccessAtMillis", column(0, "lastSuccessAtMillis", "INTEGER", null, false, 1))
                _columnsDiscoverySyncMetadata.put("lastAttemptAtMillis", column(0, "lastAttemptAtMillis", "INTEGER", null, false, 1))
                _columnsDiscoverySyncMetadata.put("retryAtMillis", column(0, "retryAtMillis", "INTEGER", null, false, 1))
                _columnsDiscoverySyncMetadata.put("failureKind", column(0, "failureKind", "TEXT", null, false, 1))
                _columnsDiscoverySyncMetadata.put("failureHttpStatus", column(0, "failureHttpStatus", "INTEGER", null, false, 1))
                val _foreignKeysDiscoverySyncMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDiscoverySyncMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoDiscoverySyncMetadata: TableInfo = TableInfo("discovery_sync_metadata", _columnsDiscoverySyncMetadata, _foreignKeysDiscoverySyncMetadata, _indicesDiscoverySyncMetadata)
                val _existingDiscoverySyncMetadata: TableInfo = read(connection, "discovery_sync_metadata")
                if (!_infoDiscoverySyncMetadata.equals(_existingDiscoverySyncMetadata)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_sync_metadata(com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoverySyncMetadata + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoverySyncMetadata,
                    )
                }
                // Expected shape of discovery_save_operations, where completedAtMillis is the only
                // nullable column.
                val _columnsDiscoverySaveOperations: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsDiscoverySaveOperations.put("operationId", column(1, "operationId", "TEXT", null, true, 1))
                _columnsDiscoverySaveOperations.put("catalogBookId", column(0, "catalogBookId", "INTEGER", null, true, 1))
                _columnsDiscoverySaveOperations.put("localBookId", column(0, "localBookId", "TEXT", null, true, 1))
                _columnsDiscoverySaveOperations.put("target", column(0, "target", "TEXT", null, true, 1))
                _columnsDiscoverySaveOperations.put("payloadJson", column(0, "payloadJson", "TEXT", null, true, 1))
                _columnsDiscoverySaveOperations.put("state", column(0, "state", "TEXT", null, true, 1))
                _columnsDiscoverySaveOperations.put("createdAtMillis", column(0, "createdAtMillis", "INTEGER", null, true, 1))
                _columnsDiscoverySaveOperations.put("completedAtMillis", column(0, "completedAtMillis", "INTEGER", null, false, 1))
                val _foreignKeysDiscoverySaveOperations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesDiscoverySaveOperations: MutableSet<TableInfo.Index> = mutableSetOf()
                // The second argument true marks this index as unique; if the live index were
                // non-unique, validation would fail.
                _indicesDiscoverySaveOperations.add(TableInfo.Index("index_discovery_save_operations_catalogBookId", true, listOf("catalogBookId"), listOf("ASC")))
                _indicesDiscoverySaveOperations.add(TableInfo.Index("index_discovery_save_operations_state", false, listOf("state"), listOf("ASC")))
                val _infoDiscoverySaveOperations: TableInfo = TableInfo("discovery_save_operations", _columnsDiscoverySaveOperations, _foreignKeysDiscoverySaveOperations, _indicesDiscoverySaveOperations)
                val _existingDiscoverySaveOperations: TableInfo = read(connection, "discovery_save_operations")
                if (!_infoDiscoverySaveOperations.equals(_existingDiscoverySaveOperations)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        """
                            |discovery_save_operations(com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySaveOperationEntity).
                            | Expected:
                            |""".trimMargin() + _infoDiscoverySaveOperations + """
                            |
                            | Found:
                            |""".trimMargin() + _existingDiscoverySaveOperations,
                    )
                }
                // Reached only when all seven tables matched; a null message means there is
                // nothing to report.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Empty set, consistent with createAutoMigrations registering no migrations that need specs.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Maps each DAO to an empty list, so neither DAO requires column type converters to be
     * supplied.
     */
    public override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(DiscoveryCatalogDao::class, listOf())
        _typeConvertersMap.put(DiscoveryStateDao::class, listOf())
        return _typeConvertersMap
    }

    /**
     * Same shape as the column converter map: neither DAO needs return-type converters.
     */
    public override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(DiscoveryCatalogDao::class, listOf())
        _typeConvertersMap.put(DiscoveryStateDao::class, listOf())
        return _typeConvertersMap
    }

    /**
     * Each read returns the single lazily built catalog DAO instance.
     */
    public override val catalogDao: DiscoveryCatalogDao get() = _discoveryCatalogDao.value

    /**
     * Each read returns the single lazily built state DAO instance.
     */
    public override val stateDao: DiscoveryStateDao get() = _discoveryStateDao.value
}

// TableInfo.Column as this file passes it: primary-key position first, then name, type, default,
// not-null and origin; Room 3 takes name, type, notNull, primaryKeyPosition, defaultValue, createdFrom.
private fun column(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?, notNull: Boolean, createdFrom: Int) =
    TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
