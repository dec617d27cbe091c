/*
 * Holds a decoration purchase repository together with a CoroutineScope, both exposed as public
 * constructor properties, and declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationPurchaseRepository
import kotlinx.coroutines.CoroutineScope

class PurchaseShelfDecorationUseCase(
    val purchaseRepository: ShelfDecorationPurchaseRepository,
    val scope: CoroutineScope,
)
