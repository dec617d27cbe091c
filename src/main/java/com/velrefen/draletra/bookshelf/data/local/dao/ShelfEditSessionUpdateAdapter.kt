/*
 * Overwrites all five columns of the shelf_edit_sessions row whose id equals the entity's id.
 * ShelfStateDao_Impl.updateEditSession runs it through handle, and an id with no row changes
 * nothing.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity

public class ShelfEditSessionUpdateAdapter : EntityDeleteOrUpdateAdapter<ShelfEditSessionEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: ShelfEditSessionEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.collectionKey)
    statement.bindLong(3, entity.revision)
    statement.bindLong(4, entity.payloadVersion.toLong())
    statement.bindText(5, entity.payload)
    // Index 6 feeds WHERE `id` = ?, so the id is bound twice. SET rewrites the same value, leaving
    // the key as it was.
    statement.bindText(6, entity.id)
  }

  public override fun createQuery(): String =
      "UPDATE OR ABORT `shelf_edit_sessions` SET `id` = ?,`collectionKey` = ?,`revision` = ?,`payloadVersion` = ?,`payload` = ? WHERE `id` = ?"
}
