/*
 * Maps an entitlement to shelf limits. Free and unknown share 4 editable rows and a preparation
 * limit of 10; premium gets Int.MAX_VALUE rows and no limit.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfEntitlement

class ShelfAccessPolicyFactory {
    companion object {
        fun forEntitlement(entitlement: ShelfEntitlement): ShelfAccessPolicy = when (entitlement) {
            ShelfEntitlement.FREE,
            ShelfEntitlement.UNKNOWN -> ShelfAccessPolicy(editableRowCount = 4, preparationLimit = 10)

            ShelfEntitlement.PREMIUM -> ShelfAccessPolicy(editableRowCount = Int.MAX_VALUE, preparationLimit = null)
        }
    }
}
