/*
 * Moves version 2 to 3 by rewriting stored width overrides in place, without any structural table
 * change.
 */
package com.velrefen.draletra.bookshelf.data.local

import androidx.room3.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class BookshelfDatabase_AutoMigration_2_3_Impl : Migration {
  public constructor(startVersion: Int, endVersion: Int) : super(startVersion, endVersion)

  public override suspend fun migrate(connection: SQLiteConnection) {
    // Rescales stored width overrides around the 5.0 baseline by a factor of 799/999.
    connection.execSQL("UPDATE shelf_book_appearance SET widthOverride = 5.0 + (widthOverride - 5.0) * 799.0 / 999.0 WHERE widthOverride IS NOT NULL")
  }
}
