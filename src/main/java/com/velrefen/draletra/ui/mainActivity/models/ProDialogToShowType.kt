/*
 * Lists the pro dialog variants to show, where NONE means no dialog.
 */
package com.velrefen.draletra.ui.mainActivity.models

enum class ProDialogToShowType {
    BLACK_FRIDAY,
    CHRISTMAS,
    NEW_YEAR,
    NEW_YEAR_SPECIAL,
    DISCOUNTED,
    LIFETIME,
    GIFT,
    NONE
}
