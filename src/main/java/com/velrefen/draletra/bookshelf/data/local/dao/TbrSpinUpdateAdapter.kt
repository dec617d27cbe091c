/*
 * Rewrites all six columns of the shelf_tbr_spins row whose operationId matches the entity, with
 * OR ABORT so a constraint conflict throws. TbrSpinDao_Impl.updateTbrSpin runs it through handle.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity

public class TbrSpinUpdateAdapter : EntityDeleteOrUpdateAdapter<TbrSpinEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: TbrSpinEntity) {
    statement.bindText(1, entity.operationId)
    statement.bindText(2, entity.collectionId)
    statement.bindText(3, entity.winnerBookId)
    statement.bindText(4, entity.winnerPayload)
    statement.bindText(5, entity.state)
    val _tmpActiveSlot: Int? = entity.activeSlot
    // Unlike the insert adapter, this cannot return early on null, because parameter 7 still has
    // to be bound afterwards.
    if (_tmpActiveSlot == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpActiveSlot.toLong())
    }
    // The seventh parameter is the WHERE key. Binding the same operationId as in SET leaves the
    // key unchanged.
    statement.bindText(7, entity.operationId)
  }

  public override fun createQuery(): String =
      "UPDATE OR ABORT `shelf_tbr_spins` SET `operationId` = ?,`collectionId` = ?,`winnerBookId` = ?,`winnerPayload` = ?,`state` = ?,`activeSlot` = ? WHERE `operationId` = ?"
}
