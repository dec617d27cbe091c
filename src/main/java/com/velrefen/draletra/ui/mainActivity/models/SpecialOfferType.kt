/*
 * Lists the special offer kinds, where NO_OFFER marks that no offer applies.
 */
package com.velrefen.draletra.ui.mainActivity.models

enum class SpecialOfferType {
    BLACK_FRIDAY,
    CHRISTMAS,
    NEW_YEAR,
    NEW_YEAR_SPECIAL,
    DISCOUNTED,
    DISCOUNTED_WITH_BANNER,
    LIFETIME,
    GIFT,
    NO_OFFER
}
