/*
 * Per-session flags, all false by default and changed in place.
 */
package com.velrefen.draletra.ui.mainActivity.models

data class SessionDetailsData(
    var proBannerShowed: Boolean = false,
    var consentPopupShowed: Boolean = false,
    var startupFlowRan: Boolean = false,
    var isActive: Boolean = false,
)
