/*
 * Wheel operations: a stream and a load of the resume state for a collection, a spin from a
 * request, a save keyed by operation id, and a delete by collection. Load, spin and delete answer
 * with a ShelfResult, while observe and save do not.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import com.velrefen.draletra.bookshelf.domain.model.WheelSpinResumeState
import kotlinx.coroutines.flow.Flow

interface TbrWheelRepository {
    fun observeSpins(collectionId: String): Flow<WheelSpinResumeState>
    suspend fun loadWheel(collectionId: String): ShelfResult<WheelSpinResumeState>
    suspend fun spin(request: TbrSpinRequest): ShelfResult<TbrSpin>
    suspend fun saveWheel(operationId: String)
    suspend fun deleteWheel(collectionId: String): ShelfResult<Unit>
}
