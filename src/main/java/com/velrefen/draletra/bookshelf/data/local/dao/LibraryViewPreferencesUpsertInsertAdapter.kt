/*
 * Binds id and view into a plain INSERT on library_view_preferences with no conflict clause, so a
 * duplicate key raises an error. The upsert adapter in ShelfStateDao_Impl relies on that error to
 * switch to updating.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity

@Suppress("DEPRECATION")
public class LibraryViewPreferencesUpsertInsertAdapter :
    EntityInsertAdapter<LibraryViewPreferencesEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: LibraryViewPreferencesEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.view)
  }

  public override fun createQuery(): String =
      "INSERT INTO `library_view_preferences` (`id`,`view`) VALUES (?,?)"
}
