/*
 * Inserts one shelf edit session, binding its five fields in the column order the query lists. OR
 * ABORT means a row that breaks a constraint is not written and the call throws.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfEditSessionEntity

@Suppress("DEPRECATION")
public class ShelfEditSessionInsertAdapter : EntityInsertAdapter<ShelfEditSessionEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: ShelfEditSessionEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.collectionKey)
    statement.bindLong(3, entity.revision)
    // payloadVersion is an Int widened for bindLong, and readShelfEditSession narrows it back with
    // toInt().
    statement.bindLong(4, entity.payloadVersion.toLong())
    statement.bindText(5, entity.payload)
  }

  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `shelf_edit_sessions` (`id`,`collectionKey`,`revision`,`payloadVersion`,`payload`) VALUES (?,?,?,?,?)"
}
