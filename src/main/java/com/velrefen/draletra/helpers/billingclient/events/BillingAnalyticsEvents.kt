/*
 * Maps each billing analytics name to the snake_case string in eventName, covering fetch, restore,
 * start-purchase and cancellation failures plus error code and message names.
 */
package com.velrefen.draletra.helpers.billingclient.events

enum class BillingAnalyticsEvents(val eventName: String) {
    FETCH_PURCHASES_ERROR("fetch_purchases_error"),
    FETCH_PRODUCTS_ERROR("fetch_products_error"),
    ERROR_CODE("error_code"),
    ERROR_MESSAGE("error_message"),
    UNDERLYING_ERROR_MESSAGE("underlying_error_message"),
    RESTORE_PURCHASES_ERROR("restore_purchases_error"),
    USER_CANCELED_PURCHASE("user_canceled_purchase"),
    START_PURCHASE_ERROR("start_purchase_error")

}
