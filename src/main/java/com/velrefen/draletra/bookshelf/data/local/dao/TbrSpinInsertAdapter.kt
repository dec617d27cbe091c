/*
 * Binds a TbrSpinEntity's six fields into an OR ABORT insert on shelf_tbr_spins, in the column
 * order the query lists. A constraint conflict aborts the statement and throws.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity

@Suppress("DEPRECATION")
public class TbrSpinInsertAdapter : EntityInsertAdapter<TbrSpinEntity>() {
  public override fun bind(statement: SQLiteStatement, entity: TbrSpinEntity) {
    statement.bindText(1, entity.operationId)
    statement.bindText(2, entity.collectionId)
    statement.bindText(3, entity.winnerBookId)
    statement.bindText(4, entity.winnerPayload)
    statement.bindText(5, entity.state)
    val _tmpActiveSlot: Int? = entity.activeSlot
    // activeSlot is nullable, so null binds SQL NULL. The early return is possible because index 6
    // is the last parameter and nothing follows it.
    if (_tmpActiveSlot == null) {
      statement.bindNull(6)
      return
    }
    statement.bindLong(6, _tmpActiveSlot.toLong())
  }

  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `shelf_tbr_spins` (`operationId`,`collectionId`,`winnerBookId`,`winnerPayload`,`state`,`activeSlot`) VALUES (?,?,?,?,?,?)"
}
