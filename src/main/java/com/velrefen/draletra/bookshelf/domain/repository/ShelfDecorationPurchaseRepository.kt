/*
 * Buys a decoration by id and answers with the decoration catalog wrapped in a ShelfResult.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult

interface ShelfDecorationPurchaseRepository {
    suspend fun purchase(decorationId: String): ShelfResult<ShelfDecorationCatalog>
}
