/*
 * Holds an ImageHelper and a SubscriptionManager, both supplied by Koin; it declares no methods.
 */
package com.velrefen.draletra.ui.calrenix.addCalrenix

import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.subscription.SubscriptionManager

class SaveCalrenixLocalImageUseCase(
    val imageHelper: ImageHelper,
    val subscriptionManager: SubscriptionManager
) {
}
