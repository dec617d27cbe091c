/*
 * Implements the bookshelf's local SQLite database on top of Room, for a schema at version 3 with
 * thirteen tables. Room opens the database through the delegate from createOpenDelegate. On a
 * fresh file the delegate creates every table and index. On an existing file it checks the stored
 * schema table by table, and on each open it turns on foreign keys and starts the invalidation
 * tracker. Older files at version 1 or 2 are brought forward by the two automatic migrations,
 * chained 1→2→3. The four DAO implementations are built lazily and each gets this database. The
 * same thirteen table names are written out separately in clearAllTables, the tracker, the CREATE
 * and DROP statements and the validation checks, so adding or renaming a table means updating
 * every one of those lists.
 */
package com.velrefen.draletra.bookshelf.data.local

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.RoomOpenDelegateMarker
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSpineLookupDao
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.dao.TbrSpinDao


import kotlin.reflect.KClass

/**
 * Subclass of BookshelfDatabase that fills in its abstract DAO accessors and the Room lifecycle
 * hooks. The suppressions cover the underscore-style names used here, such as the class name and
 * the _typeConvertersMap locals.
 */
@Suppress("ClassName", "LocalVariableName", "PropertyName", "RedundantUnitExpression")
internal class BookshelfDatabase_Impl : BookshelfDatabase() {
    /**
     * Holds the arrangement DAO until first use. Kotlin's default lazy is synchronized, so
     * concurrent first calls to shelfArrangementDao() still share one instance, and every later
     * call returns that same object.
     */
    private val shelveArrangementDaoLazy =
        lazy { com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao_Impl(this) }

    /**
     * Same lazy, one-instance scheme as the field above, for the shelf state DAO.
     */
    private val shelfStateDaoLazy =
        lazy { com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao_Impl(this) }

    /**
     * Same lazy, one-instance scheme, for the TBR spin DAO.
     */
    private val tbrSpinDaoLazy =
        lazy { com.velrefen.draletra.bookshelf.data.local.dao.TbrSpinDao_Impl(this) }

    /**
     * Same lazy, one-instance scheme, for the spine lookup DAO.
     */
    private val shelfSpineLookupDaoLazy =
        lazy { com.velrefen.draletra.bookshelf.data.local.dao.ShelfSpineLookupDao_Impl(this) }

    // Empties every table of the database on a writable connection
    override suspend fun clearAllTables() {
        // The spread operator passes the thirteen names as the vararg table list. A table left out
        // of this list would keep its rows after clearing, even though the tracker and
        // dropAllTables know about it.
        performClear(
            this,
            false,
            *arrayOf(
                "shelf_arrangements",
                "shelf_rows",
                "shelf_groups",
                "shelf_items",
                "shelf_book_appearance",
                "shelf_library_appearance",
                "shelf_preferences",
                "library_view_preferences",
                "shelf_edit_sessions",
                "shelf_commits",
                "shelf_changes",
                "shelf_tbr_spins",
                "shelf_spine_lookups"
            )
        )
    }

    /**
     * The specs map is ignored because neither migration needs a spec, which matches the empty set
     * from getRequiredAutoMigrationSpecClasses. Each migration carries its start and end version.
     * A version-1 file runs both steps in order and ends at 3, the version declared in
     * createOpenDelegate.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList<Migration>().apply {
            // The step targets must link up: the first ends at 2, where the second begins. A gap,
            // such as a missing 2→3 step, would leave version-2 files with no path to 3.
            add(BookshelfDatabase_AutoMigration_1_2_Impl(1, 2))
            add(BookshelfDatabase_AutoMigration_2_3_Impl(2, 3))
        }

    /**
     * Both maps stay empty, so each name below is tracked as itself; no shadow table or view is
     * mapped onto it. Observers of queries on these tables are notified when those tables are
     * written. A table missing from this list would never trigger a refresh.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "shelf_arrangements",
            "shelf_rows",
            "shelf_groups",
            "shelf_items",
            "shelf_book_appearance",
            "shelf_library_appearance",
            "shelf_preferences",
            "library_view_preferences",
            "shelf_edit_sessions",
            "shelf_commits",
            "shelf_changes",
            "shelf_tbr_spins",
            "shelf_spine_lookups"
        )
    }

    /**
     * Version 3 must match the end of the migration chain. The first string is the identity hash
     * that createAllTables stores in room_master_table. Room compares the stored value against
     * this constructor argument when opening an existing file. The second string is passed
     * alongside it.
     */
    public override fun createOpenDelegate(): RoomOpenDelegateMarker =
        object : RoomOpenDelegate(3, "588fcd34f4b85b134e99e855e6c4488d", "7cf0b4f4f6bedc39f6c094f50d46774f") {
            // The layout forms a chain: arrangement → rows → groups → items. Each child's key is
            // (collectionKey, id), so ids only need to be unique within one collection. The
            // foreign keys use ON DELETE CASCADE. For example, deleting arrangement A removes row
            // (A, r1), then group (A, g1) whose rowId is r1, then item (A, i1) in group g1. The
            // cascade only fires because onOpen turns on foreign keys.
            override suspend fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_arrangements` (`collectionKey` TEXT NOT NULL, `revision` INTEGER NOT NULL, PRIMARY KEY(`collectionKey`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_rows` (`collectionKey` TEXT NOT NULL, `id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`collectionKey`, `id`), FOREIGN KEY(`collectionKey`) REFERENCES `shelf_arrangements`(`collectionKey`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // No two rows of one collection may share a position. Swapping positions 0 and 1
                // with two plain updates fails at the first update, because both rows would
                // briefly hold position 0.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shelf_rows_collectionKey_position` ON `shelf_rows` (`collectionKey`, `position`)")
                // The foreign key pairs (collectionKey, rowId) with the row's (collectionKey, id).
                // A group can therefore only point at a row in its own collection, and a rowId
                // naming a row of another collection is rejected.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_groups` (`collectionKey` TEXT NOT NULL, `id` TEXT NOT NULL, `rowId` TEXT NOT NULL, `position` INTEGER NOT NULL, `type` TEXT NOT NULL, `offset` REAL NOT NULL, PRIMARY KEY(`collectionKey`, `id`), FOREIGN KEY(`collectionKey`, `rowId`) REFERENCES `shelf_rows`(`collectionKey`, `id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Group positions are unique per row, not per collection. Groups in different rows
                // may both sit at position 0.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shelf_groups_collectionKey_rowId_position` ON `shelf_groups` (`collectionKey`, `rowId`, `position`)")
                // bookId, orientation and decorationId are the only nullable columns here. Every
                // item still needs a group in the same collection through the composite foreign
                // key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_items` (`collectionKey` TEXT NOT NULL, `id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `position` INTEGER NOT NULL, `bookId` TEXT, `orientation` TEXT, `decorationId` TEXT, PRIMARY KEY(`collectionKey`, `id`), FOREIGN KEY(`collectionKey`, `groupId`) REFERENCES `shelf_groups`(`collectionKey`, `id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shelf_items_collectionKey_groupId_position` ON `shelf_items` (`collectionKey`, `groupId`, `position`)")
                // Each book can appear at most once per collection. SQLite treats NULLs as
                // distinct in a unique index, so any number of items with a null bookId can share
                // a collection.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shelf_items_collectionKey_bookId` ON `shelf_items` (`collectionKey`, `bookId`)")
                // Keyed by bookId alone, with no collectionKey, so one appearance row applies to a
                // book in every collection. flipHorizontal is stored as an INTEGER.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_book_appearance` (`bookId` TEXT NOT NULL, `height` REAL NOT NULL, `widthOverride` REAL, `flipHorizontal` INTEGER NOT NULL, `revision` INTEGER NOT NULL, PRIMARY KEY(`bookId`))")
                // Keyed by an integer id with no other unique constraint.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_library_appearance` (`id` INTEGER NOT NULL, `style` TEXT NOT NULL, `accents` INTEGER NOT NULL, `revision` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // The primary key is the integer id. collectionKey is not unique, so several
                // preference rows may name the same collection.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_preferences` (`id` INTEGER NOT NULL, `collectionKey` TEXT NOT NULL, `hideFinished` INTEGER NOT NULL, `hideUnstarted` INTEGER NOT NULL, `hideAbandoned` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `library_view_preferences` (`id` INTEGER NOT NULL, `view` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // The id is TEXT, while payload and payloadVersion are plain columns with no
                // index.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_edit_sessions` (`id` TEXT NOT NULL, `collectionKey` TEXT NOT NULL, `revision` INTEGER NOT NULL, `payloadVersion` INTEGER NOT NULL, `payload` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Allows at most one edit session per collection. Inserting a second session with
                // a new id but the same collectionKey breaks this unique index.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shelf_edit_sessions_collectionKey` ON `shelf_edit_sessions` (`collectionKey`)")
                // Keyed by operationId, so inserting the same operationId twice conflicts on the
                // primary key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_commits` (`operationId` TEXT NOT NULL, `collectionKey` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, PRIMARY KEY(`operationId`))")
                // Two integer columns with id as the primary key and no index.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_changes` (`id` INTEGER NOT NULL, `revision` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // activeSlot is the only nullable column. Note the column is collectionId, not
                // collectionKey as in the other tables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_tbr_spins` (`operationId` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `winnerBookId` TEXT NOT NULL, `winnerPayload` TEXT NOT NULL, `state` TEXT NOT NULL, `activeSlot` INTEGER, PRIMARY KEY(`operationId`))")
                // A unique index on a nullable column: two spins with activeSlot 0 conflict, but
                // any number of spins with a null activeSlot can coexist.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shelf_tbr_spins_activeSlot` ON `shelf_tbr_spins` (`activeSlot`)")
                // Keyed by isbn. spineUrl may be null, while retryAtMillis is always required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_spine_lookups` (`isbn` TEXT NOT NULL, `spineUrl` TEXT, `retryAtMillis` INTEGER NOT NULL, PRIMARY KEY(`isbn`))")
                // Creates the bookkeeping table that holds the schema identity hash next to the
                // data tables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps a single row, so running this again
                // overwrites the stored hash instead of adding a second row. The value written
                // equals the first string given to RoomOpenDelegate.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '588fcd34f4b85b134e99e855e6c4488d')")
            }

            // Drops the same thirteen tables. IF EXISTS lets this run on a file where some tables
            // are missing. room_master_table is not in the list.
            override suspend fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `shelf_arrangements`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_rows`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_groups`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_items`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_book_appearance`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_library_appearance`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_preferences`")
                connection.execSQL("DROP TABLE IF EXISTS `library_view_preferences`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_edit_sessions`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_commits`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_changes`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_tbr_spins`")
                connection.execSQL("DROP TABLE IF EXISTS `shelf_spine_lookups`")
            }

            // No extra statements run after creation or after migrations. The onPostMigrate hook
            // below is equally empty.
            override suspend fun onCreate(connection: SQLiteConnection) {
            }

            override suspend fun onPostMigrate(connection: SQLiteConnection) {
            }

            override suspend fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(connection)
            }

            // Runs before any migration step and removes FTS sync triggers from the connection.
            // None of the tables created here are FTS tables.
            override suspend fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // For each table, this builds the expected columns, foreign keys and indices, then
            // reads the real ones with TableInfo.read. The two are compared with equals. The first
            // mismatch returns a failure naming the table, its entity class, and the Expected and
            // Found descriptions. Tables after that one are not checked. Any change to a CREATE
            // statement must be mirrored here, or opening an existing file fails validation.
            override suspend fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val columnsShelfArrangements = mutableMapOf<String, TableInfo.Column>()
                // The arguments are: name, declared type, not-null flag, position in the primary
                // key (0 if not part of it), default value (none here), and where the definition
                // came from. A position of 1 marks collectionKey as the whole primary key.
                columnsShelfArrangements.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfArrangements.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfArrangements = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfArrangements = mutableSetOf<TableInfo.Index>()
                val infoShelfArrangements = TableInfo("shelf_arrangements", columnsShelfArrangements, foreignKeysShelfArrangements, indicesShelfArrangements)
                val existingShelfArrangements = TableInfo.read(connection, "shelf_arrangements")
                if (!infoShelfArrangements.equals(existingShelfArrangements)) {
                    return ValidationResult(false, "shelf_arrangements(com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity).\n Expected:\n" + infoShelfArrangements + "\n" + " Found:\n" + existingShelfArrangements)
                }
                // The primary key positions 1 and 2 must follow the order in PRIMARY
                // KEY(`collectionKey`, `id`). Swapping them would make the expected key differ
                // from the table's.
                val columnsShelfRows = mutableMapOf<String, TableInfo.Column>()
                columnsShelfRows.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfRows.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfRows.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfRows = mutableSetOf<TableInfo.ForeignKey>()
                // The arguments are: referenced table, ON DELETE action, ON UPDATE action, local
                // columns, then referenced columns. These mirror the clause in the CREATE
                // statement for shelf_rows.
                foreignKeysShelfRows.add(TableInfo.ForeignKey("shelf_arrangements", "CASCADE", "NO ACTION", listOf("collectionKey"), listOf("collectionKey")))
                val indicesShelfRows = mutableSetOf<TableInfo.Index>()
                // The flag true marks the index unique, and each column's sort order is ASC. The
                // name must match the CREATE INDEX statement exactly.
                indicesShelfRows.add(TableInfo.Index("index_shelf_rows_collectionKey_position", true, listOf("collectionKey", "position"), listOf("ASC", "ASC")))
                val infoShelfRows = TableInfo("shelf_rows", columnsShelfRows, foreignKeysShelfRows, indicesShelfRows)
                val existingShelfRows = TableInfo.read(connection, "shelf_rows")
                if (!infoShelfRows.equals(existingShelfRows)) {
                    return ValidationResult(false, "shelf_rows(com.velrefen.draletra.bookshelf.data.local.entity.ShelfRowEntity).\n Expected:\n" + infoShelfRows + "\n" + " Found:\n" + existingShelfRows)
                }
                val columnsShelfGroups = mutableMapOf<String, TableInfo.Column>()
                columnsShelfGroups.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfGroups.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfGroups.put("rowId", TableInfo.Column("rowId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfGroups.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfGroups.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfGroups.put("offset", TableInfo.Column("offset", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfGroups = mutableSetOf<TableInfo.ForeignKey>()
                // The local and referenced column lists pair up by position: collectionKey with
                // collectionKey, and rowId with the row's id.
                foreignKeysShelfGroups.add(TableInfo.ForeignKey("shelf_rows", "CASCADE", "NO ACTION", listOf("collectionKey", "rowId"), listOf("collectionKey", "id")))
                val indicesShelfGroups = mutableSetOf<TableInfo.Index>()
                indicesShelfGroups.add(TableInfo.Index("index_shelf_groups_collectionKey_rowId_position", true, listOf("collectionKey", "rowId", "position"), listOf("ASC", "ASC", "ASC")))
                val infoShelfGroups = TableInfo("shelf_groups", columnsShelfGroups, foreignKeysShelfGroups, indicesShelfGroups)
                val existingShelfGroups = TableInfo.read(connection, "shelf_groups")
                if (!infoShelfGroups.equals(existingShelfGroups)) {
                    return ValidationResult(false, "shelf_groups(com.velrefen.draletra.bookshelf.data.local.entity.ShelfGroupEntity).\n Expected:\n" + infoShelfGroups + "\n" + " Found:\n" + existingShelfGroups)
                }
                val columnsShelfItems = mutableMapOf<String, TableInfo.Column>()
                columnsShelfItems.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfItems.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfItems.put("groupId", TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfItems.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // These three columns are declared with not-null false. A file where bookId had
                // become NOT NULL would fail this check.
                columnsShelfItems.put("bookId", TableInfo.Column("bookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfItems.put("orientation", TableInfo.Column("orientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfItems.put("decorationId", TableInfo.Column("decorationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfItems = mutableSetOf<TableInfo.ForeignKey>()
                foreignKeysShelfItems.add(TableInfo.ForeignKey("shelf_groups", "CASCADE", "NO ACTION", listOf("collectionKey", "groupId"), listOf("collectionKey", "id")))
                val indicesShelfItems = mutableSetOf<TableInfo.Index>()
                indicesShelfItems.add(TableInfo.Index("index_shelf_items_collectionKey_groupId_position", true, listOf("collectionKey", "groupId", "position"), listOf("ASC", "ASC", "ASC")))
                // Indices are held in a set, so the order in which the two are added does not
                // affect the comparison.
                indicesShelfItems.add(TableInfo.Index("index_shelf_items_collectionKey_bookId", true, listOf("collectionKey", "bookId"), listOf("ASC", "ASC")))
                val infoShelfItems = TableInfo("shelf_items", columnsShelfItems, foreignKeysShelfItems, indicesShelfItems)
                val existingShelfItems = TableInfo.read(connection, "shelf_items")
                if (!infoShelfItems.equals(existingShelfItems)) {
                    return ValidationResult(false, "shelf_items(com.velrefen.draletra.bookshelf.data.local.entity.ShelfItemEntity).\n Expected:\n" + infoShelfItems + "\n" + " Found:\n" + existingShelfItems)
                }
                val columnsShelfBookAppearance = mutableMapOf<String, TableInfo.Column>()
                columnsShelfBookAppearance.put("bookId", TableInfo.Column("bookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfBookAppearance.put("height", TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // widthOverride is the only nullable column in this table, matching REAL without
                // NOT NULL.
                columnsShelfBookAppearance.put("widthOverride", TableInfo.Column("widthOverride", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfBookAppearance.put("flipHorizontal", TableInfo.Column("flipHorizontal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfBookAppearance.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfBookAppearance = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfBookAppearance = mutableSetOf<TableInfo.Index>()
                val infoShelfBookAppearance = TableInfo("shelf_book_appearance", columnsShelfBookAppearance, foreignKeysShelfBookAppearance, indicesShelfBookAppearance)
                val existingShelfBookAppearance = TableInfo.read(connection, "shelf_book_appearance")
                if (!infoShelfBookAppearance.equals(existingShelfBookAppearance)) {
                    return ValidationResult(false, "shelf_book_appearance(com.velrefen.draletra.bookshelf.data.local.entity.BookShelfAppearanceEntity).\n Expected:\n" + infoShelfBookAppearance + "\n" + " Found:\n" + existingShelfBookAppearance)
                }
                val columnsShelfLibraryAppearance = mutableMapOf<String, TableInfo.Column>()
                // An INTEGER primary key at position 1, like the ids of the preference tables
                // below.
                columnsShelfLibraryAppearance.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfLibraryAppearance.put("style", TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfLibraryAppearance.put("accents", TableInfo.Column("accents", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfLibraryAppearance.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfLibraryAppearance = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfLibraryAppearance = mutableSetOf<TableInfo.Index>()
                val infoShelfLibraryAppearance = TableInfo("shelf_library_appearance", columnsShelfLibraryAppearance, foreignKeysShelfLibraryAppearance, indicesShelfLibraryAppearance)
                val existingShelfLibraryAppearance = TableInfo.read(connection, "shelf_library_appearance")
                if (!infoShelfLibraryAppearance.equals(existingShelfLibraryAppearance)) {
                    return ValidationResult(false, "shelf_library_appearance(com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity).\n Expected:\n" + infoShelfLibraryAppearance + "\n" + " Found:\n" + existingShelfLibraryAppearance)
                }
                val columnsShelfPreferences = mutableMapOf<String, TableInfo.Column>()
                columnsShelfPreferences.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfPreferences.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfPreferences.put("hideFinished", TableInfo.Column("hideFinished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfPreferences.put("hideUnstarted", TableInfo.Column("hideUnstarted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfPreferences.put("hideAbandoned", TableInfo.Column("hideAbandoned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfPreferences = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfPreferences = mutableSetOf<TableInfo.Index>()
                val infoShelfPreferences = TableInfo("shelf_preferences", columnsShelfPreferences, foreignKeysShelfPreferences, indicesShelfPreferences)
                val existingShelfPreferences = TableInfo.read(connection, "shelf_preferences")
                if (!infoShelfPreferences.equals(existingShelfPreferences)) {
                    return ValidationResult(false, "shelf_preferences(com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity).\n Expected:\n" + infoShelfPreferences + "\n" + " Found:\n" + existingShelfPreferences)
                }
                val columnsLibraryViewPreferences = mutableMapOf<String, TableInfo.Column>()
                columnsLibraryViewPreferences.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsLibraryViewPreferences.put("view", TableInfo.Column("view", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysLibraryViewPreferences = mutableSetOf<TableInfo.ForeignKey>()
                val indicesLibraryViewPreferences = mutableSetOf<TableInfo.Index>()
                val infoLibraryViewPreferences = TableInfo("library_view_preferences", columnsLibraryViewPreferences, foreignKeysLibraryViewPreferences, indicesLibraryViewPreferences)
                val existingLibraryViewPreferences = TableInfo.read(connection, "library_view_preferences")
                if (!infoLibraryViewPreferences.equals(existingLibraryViewPreferences)) {
                    return ValidationResult(false, "library_view_preferences(com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity).\n Expected:\n" + infoLibraryViewPreferences + "\n" + " Found:\n" + existingLibraryViewPreferences)
                }
                val columnsShelfEditSessions = mutableMapOf<String, TableInfo.Column>()
                columnsShelfEditSessions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfEditSessions.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfEditSessions.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfEditSessions.put("payloadVersion", TableInfo.Column("payloadVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfEditSessions.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfEditSessions = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfEditSessions = mutableSetOf<TableInfo.Index>()
                // The expected index is unique on collectionKey alone, matching the
                // one-session-per-collection rule.
                indicesShelfEditSessions.add(TableInfo.Index("index_shelf_edit_sessions_collectionKey", true, listOf("collectionKey"), listOf("ASC")))
                val infoShelfEditSessions = TableInfo("shelf_edit_sessions", columnsShelfEditSessions, foreignKeysShelfEditSessions, indicesShelfEditSessions)
                val existingShelfEditSessions = TableInfo.read(connection, "shelf_edit_sessions")
                if (!infoShelfEditSessions.equals(existingShelfEditSessions)) {
                    return ValidationResult(false, "shelf_edit_sessions(com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity).\n Expected:\n" + infoShelfEditSessions + "\n" + " Found:\n" + existingShelfEditSessions)
                }
                val columnsShelfCommits = mutableMapOf<String, TableInfo.Column>()
                columnsShelfCommits.put("operationId", TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfCommits.put("collectionKey", TableInfo.Column("collectionKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // All three commit columns are required. Only operationId is part of the key.
                columnsShelfCommits.put("fingerprint", TableInfo.Column("fingerprint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfCommits = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfCommits = mutableSetOf<TableInfo.Index>()
                val infoShelfCommits = TableInfo("shelf_commits", columnsShelfCommits, foreignKeysShelfCommits, indicesShelfCommits)
                val existingShelfCommits = TableInfo.read(connection, "shelf_commits")
                if (!infoShelfCommits.equals(existingShelfCommits)) {
                    return ValidationResult(false, "shelf_commits(com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity).\n Expected:\n" + infoShelfCommits + "\n" + " Found:\n" + existingShelfCommits)
                }
                val columnsShelfChanges = mutableMapOf<String, TableInfo.Column>()
                columnsShelfChanges.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfChanges.put("revision", TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfChanges = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfChanges = mutableSetOf<TableInfo.Index>()
                val infoShelfChanges = TableInfo("shelf_changes", columnsShelfChanges, foreignKeysShelfChanges, indicesShelfChanges)
                val existingShelfChanges = TableInfo.read(connection, "shelf_changes")
                if (!infoShelfChanges.equals(existingShelfChanges)) {
                    return ValidationResult(false, "shelf_changes(com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity).\n Expected:\n" + infoShelfChanges + "\n" + " Found:\n" + existingShelfChanges)
                }
                val columnsShelfTbrSpins = mutableMapOf<String, TableInfo.Column>()
                columnsShelfTbrSpins.put("operationId", TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfTbrSpins.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfTbrSpins.put("winnerBookId", TableInfo.Column("winnerBookId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfTbrSpins.put("winnerPayload", TableInfo.Column("winnerPayload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfTbrSpins.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Nullable, and paired with the unique index below. The validation checks both the
                // nullability and the uniqueness.
                columnsShelfTbrSpins.put("activeSlot", TableInfo.Column("activeSlot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfTbrSpins = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfTbrSpins = mutableSetOf<TableInfo.Index>()
                indicesShelfTbrSpins.add(TableInfo.Index("index_shelf_tbr_spins_activeSlot", true, listOf("activeSlot"), listOf("ASC")))
                val infoShelfTbrSpins = TableInfo("shelf_tbr_spins", columnsShelfTbrSpins, foreignKeysShelfTbrSpins, indicesShelfTbrSpins)
                val existingShelfTbrSpins = TableInfo.read(connection, "shelf_tbr_spins")
                if (!infoShelfTbrSpins.equals(existingShelfTbrSpins)) {
                    return ValidationResult(false, "shelf_tbr_spins(com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity).\n Expected:\n" + infoShelfTbrSpins + "\n" + " Found:\n" + existingShelfTbrSpins)
                }
                val columnsShelfSpineLookups = mutableMapOf<String, TableInfo.Column>()
                columnsShelfSpineLookups.put("isbn", TableInfo.Column("isbn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // spineUrl is expected to be nullable; retryAtMillis is expected to be not null.
                columnsShelfSpineLookups.put("spineUrl", TableInfo.Column("spineUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsShelfSpineLookups.put("retryAtMillis", TableInfo.Column("retryAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysShelfSpineLookups = mutableSetOf<TableInfo.ForeignKey>()
                val indicesShelfSpineLookups = mutableSetOf<TableInfo.Index>()
                val infoShelfSpineLookups = TableInfo("shelf_spine_lookups", columnsShelfSpineLookups, foreignKeysShelfSpineLookups, indicesShelfSpineLookups)
                val existingShelfSpineLookups = TableInfo.read(connection, "shelf_spine_lookups")
                if (!infoShelfSpineLookups.equals(existingShelfSpineLookups)) {
                    return ValidationResult(false, "shelf_spine_lookups(com.velrefen.draletra.bookshelf.data.local.entity.ShelfSpineLookupEntity).\n Expected:\n" + infoShelfSpineLookups + "\n" + " Found:\n" + existingShelfSpineLookups)
                }
                // Reached only after all thirteen comparisons have matched.
                return ValidationResult(true, null)
            }
        }

    /**
     * Returns an empty set, since neither automatic migration takes a spec.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    // None of the DAOs needs type converters
    override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(ShelfArrangementDao::class, emptyList())
        _typeConvertersMap.put(ShelfStateDao::class, emptyList())
        _typeConvertersMap.put(TbrSpinDao::class, emptyList())
        _typeConvertersMap.put(ShelfSpineLookupDao::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * Lists the same four DAOs with empty lists, so no return-type converters are registered for
     * any of them.
     */
    override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(ShelfArrangementDao::class, emptyList())
        _typeConvertersMap.put(ShelfStateDao::class, emptyList())
        _typeConvertersMap.put(TbrSpinDao::class, emptyList())
        _typeConvertersMap.put(ShelfSpineLookupDao::class, emptyList())
        return _typeConvertersMap
    }

    /**
     * Reads the lazy field, so the DAO is built on the first call and reused after that. The DAO
     * receives this database as its constructor argument.
     */
    override fun shelfArrangementDao(): ShelfArrangementDao = shelveArrangementDaoLazy.value

    /**
     * Same lazy one-instance behaviour as the accessor above.
     */
    override fun tbrSpinDao(): TbrSpinDao = tbrSpinDaoLazy.value

    /**
     * Same lazy one-instance behaviour.
     */
    override fun shelfSpineLookupDao(): ShelfSpineLookupDao = shelfSpineLookupDaoLazy.value

    /**
     * Same lazy one-instance behaviour, for the fourth and last DAO accessor.
     */
    override fun shelfStateDao(): ShelfStateDao = shelfStateDaoLazy.value
}
