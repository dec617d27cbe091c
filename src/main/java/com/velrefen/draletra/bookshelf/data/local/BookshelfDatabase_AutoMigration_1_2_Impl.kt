/*
 * Moves the schema from version 1 to 2 by adding the shelf_spine_lookups table, keyed by isbn.
 */
package com.velrefen.draletra.bookshelf.data.local

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class BookshelfDatabase_AutoMigration_1_2_Impl : Migration {
  public constructor(startVersion: Int, endVersion: Int) : super(startVersion, endVersion)

  public override suspend fun migrate(connection: SQLiteConnection) {
    // spineUrl may be NULL while retryAtMillis may not; IF NOT EXISTS makes a rerun over an
    // existing table a no-op.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `shelf_spine_lookups` (`isbn` TEXT NOT NULL, `spineUrl` TEXT, `retryAtMillis` INTEGER NOT NULL, PRIMARY KEY(`isbn`))")
  }
}
