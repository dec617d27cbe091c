/*
 * Binds a LibraryViewPreferencesEntity's id and view into a single-row insert on
 * library_view_preferences. OR IGNORE means a row that breaks a constraint is skipped without an
 * error.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity

@Suppress("DEPRECATION")
public class LibraryViewPreferencesInsertAdapter :
    EntityInsertAdapter<LibraryViewPreferencesEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: LibraryViewPreferencesEntity) {
    // The Int id is widened to Long for bindLong, and readLibraryViewPreferences narrows it back
    // with toInt().
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.view)
  }

  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `library_view_preferences` (`id`,`view`) VALUES (?,?)"
}
