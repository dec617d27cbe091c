/*
 * Overwrites id and view on the library_view_preferences row with the entity's id, as the update
 * half of that table's upsert.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity

public class LibraryViewPreferencesUpsertUpdateAdapter :
    EntityDeleteOrUpdateAdapter<LibraryViewPreferencesEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: LibraryViewPreferencesEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.view)
    // The third placeholder is the WHERE key, so the id is bound again. Because SET writes that
    // same id, the row's key never changes.
    statement.bindLong(3, entity.id.toLong())
  }

  public override fun createQuery(): String =
      "UPDATE `library_view_preferences` SET `id` = ?,`view` = ? WHERE `id` = ?"
}
