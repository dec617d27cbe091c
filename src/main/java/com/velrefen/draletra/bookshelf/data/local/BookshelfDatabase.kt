/*
 * Declares the Room database at schema version 3 over five entity tables and exposes the four DAOs
 * that read and write them. Room generates the concrete subclass, which BookshelfDatabaseFactory
 * locates and instantiates.
 */
package com.velrefen.draletra.bookshelf.data.local

import androidx.room3.Database
import androidx.room3.RoomDatabase
import androidx.room3.migration.AutoMigrationSpec
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSpineLookupDao
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import com.velrefen.draletra.bookshelf.data.local.dao.TbrSpinDao
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfSpineLookupEntity

/**
 * Raising version requires a migration path from every earlier version; exportSchema writes each
 * version's schema JSON, which Room's auto-migrations diff.
 */
@Database(
    entities = [
        LibraryShelfAppearanceEntity::class,
        ShelfArrangementEntity::class,
        ShelfChangeEntity::class,
        ShelfCommitEntity::class,
        ShelfSpineLookupEntity::class,
    ],
    version = 3,
    exportSchema = true,
)
abstract class BookshelfDatabase : RoomDatabase() {
    abstract fun shelfArrangementDao(): ShelfArrangementDao

    abstract fun tbrSpinDao(): TbrSpinDao

    abstract fun shelfSpineLookupDao(): ShelfSpineLookupDao

    abstract fun shelfStateDao(): ShelfStateDao

    companion object

    /**
     * Overrides no AutoMigrationSpec callbacks, so it adds no post-migration step.
     */
    class LegacyWidths : AutoMigrationSpec
}
