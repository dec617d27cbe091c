/*
 * Lists the two kinds of secondary popup: rating and referral.
 */
package com.velrefen.draletra.ui.mainActivity.models

enum class MainSecondaryPopup {
    RATE,
    REFERRAL
}
