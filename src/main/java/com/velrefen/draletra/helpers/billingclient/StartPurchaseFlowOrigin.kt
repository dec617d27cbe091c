/*
 * Lists the places in the app from which a purchase flow can be started.
 */
package com.velrefen.draletra.helpers.billingclient

enum class StartPurchaseFlowOrigin {
    DEFAULT,
    CALRENIX,
    ADD_MULTIPLE_BOOKS,
    LOGIN,
    ONBOARDING
}
