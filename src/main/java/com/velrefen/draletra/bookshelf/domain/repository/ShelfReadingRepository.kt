/*
 * Streams readings as a Flow typed only as Any.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import kotlinx.coroutines.flow.Flow

interface ShelfReadingRepository {
    fun observeReadings(): Flow<Any>
}
