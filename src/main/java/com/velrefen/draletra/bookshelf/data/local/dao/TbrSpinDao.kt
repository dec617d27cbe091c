/*
 * Declares the Room DAO for TbrSpinEntity rows: suspend calls to read, insert, update and clear or
 * delete them, plus a Flow of every row. TbrSpinDao_Impl supplies the bodies.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.Dao

import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity

import kotlinx.coroutines.flow.Flow

@Dao
public interface TbrSpinDao {
  public suspend fun deleteOperation(operationId: String): TbrSpinEntity?

  public suspend fun deleteAllTbrSpins(): List<TbrSpinEntity>

  public suspend fun upsertTbrSpin(spin: TbrSpinEntity)

  public suspend fun clearActiveSlot(tbrSpinOperationId: String)

  public fun observeTbrSpins(): Flow<List<TbrSpinEntity>>

  public suspend fun updateTbrSpin(spin: TbrSpinEntity)

  public suspend fun deleteTbrSpin(operationId: String)
}
