/*
 * Second half of the shelf preferences upsert: rewrites every column of the row whose id matches
 * the entity. It is reached after the plain insert hits a key conflict.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity

public class ShelfPreferencesUpsertUpdateAdapter :
    EntityDeleteOrUpdateAdapter<ShelfPreferencesEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: ShelfPreferencesEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.collectionKey)
    statement.bindLong(3, if (entity.hideFinished) 1L else 0L)
    statement.bindLong(4, if (entity.hideUnstarted) 1L else 0L)
    statement.bindLong(5, if (entity.hideAbandoned) 1L else 0L)
    // The id is bound a second time for WHERE `id` = ?. For example, an entity with id 1 sets id
    // to 1 and matches the row with id 1, so the key is unchanged.
    statement.bindLong(6, entity.id.toLong())
  }

  public override fun createQuery(): String =
      "UPDATE `shelf_preferences` SET `id` = ?,`collectionKey` = ?,`hideFinished` = ?,`hideUnstarted` = ?,`hideAbandoned` = ? WHERE `id` = ?"
}
