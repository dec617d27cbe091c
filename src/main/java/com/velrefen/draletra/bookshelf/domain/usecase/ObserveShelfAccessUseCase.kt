/*
 * Holds an entitlement repository as a public property and accepts a shelf access policy factory
 * at construction. It declares no methods.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository

class ObserveShelfAccessUseCase(
    val entitlementRepository: ShelfEntitlementRepository,
    accessPolicyFactory: ShelfAccessPolicyFactory,
)
