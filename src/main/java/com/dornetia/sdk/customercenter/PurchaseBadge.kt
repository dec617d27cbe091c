/*
 * Fixed set of status labels a purchase can be shown with.
 */
package com.dornetia.sdk.customercenter

enum class PurchaseBadge { LIFETIME, REVOKED, EXPIRED, BILLING_ISSUE, CANCELLED, FREE_TRIAL, ACTIVE }
