/*
 * Lists the pro dialog variants as constants, with NONE as one extra value.
 */
package com.velrefen.draletra.ui.dialog

enum class ProDialogType {
    DEFAULT_PRO_DIALOG,
    XMAS_PRO_DIALOG,
    REDUCED_PRO_DIALOG,
    NY_PRO_DIALOG,
    LIFETIME_PRO_DIALOG,
    ONBOARDING_PRO_DIALOG,
    NONE
}
