package com.velrefen.draletra.bookshelf.domain.repository

interface ShelfDecorationPurchaseRepository {
    /**
     * A successful purchase may still carry null instead of a spec.
     */
    suspend fun purchase(decorationId: String): BookResult<TopBottomDecorationSpec?>
}
