package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.TbrSpinRequest
import kotlinx.coroutines.flow.Flow

interface TbrWheelRepository {
    /**
     * Spins are observed and loaded per wheel id, while saveSpin and deleteSpin take a single spin
     * id.
     */
    fun observeSpins(wheelId: String): Flow<BookResult<List<TbrWheelSpin>>>
    suspend fun loadSpins(wheelId: String): BookResult<List<TbrWheelSpin>>
    suspend fun spin(request: TbrSpinRequest): BookResult<TbrWheelSpin>
    suspend fun saveSpin(spinId: String): BookResult<Unit>
    suspend fun deleteSpin(wheelSpinId: String): BookResult<Unit>
}
