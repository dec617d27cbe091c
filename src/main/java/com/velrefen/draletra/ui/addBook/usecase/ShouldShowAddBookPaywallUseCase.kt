/*
 * An injectable class that only keeps a book repository and a subscription manager as private
 * properties, and has no body.
 */
package com.velrefen.draletra.ui.addBook.usecase

import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import javax.inject.Inject

class ShouldShowAddBookPaywallUseCase @Inject constructor(
    private val bookRepository: BookRepository,
    private val subscriptionManager: SubscriptionManager
)
