/*
 * Plain INSERT of a shelf preferences row, the first half of that table's upsert. With no conflict
 * clause a duplicate key raises an error, and the EntityUpsertAdapter built in ShelfStateDao_Impl
 * then runs ShelfPreferencesUpsertUpdateAdapter instead.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity

@Suppress("DEPRECATION")
public class ShelfPreferencesUpsertInsertAdapter : EntityInsertAdapter<ShelfPreferencesEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: ShelfPreferencesEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.collectionKey)
    // Flags bind as 1 or 0, the same encoding the other shelf preferences adapters use.
    statement.bindLong(3, if (entity.hideFinished) 1L else 0L)
    statement.bindLong(4, if (entity.hideUnstarted) 1L else 0L)
    statement.bindLong(5, if (entity.hideAbandoned) 1L else 0L)
  }

  public override fun createQuery(): String =
      "INSERT INTO `shelf_preferences` (`id`,`collectionKey`,`hideFinished`,`hideUnstarted`,`hideAbandoned`) VALUES (?,?,?,?,?)"
}
