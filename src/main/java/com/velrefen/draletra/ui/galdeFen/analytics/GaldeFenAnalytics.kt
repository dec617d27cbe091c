/*
 * Reports two events for a GaldeFenType and a variant string: one when shown and one when opened.
 */
package com.velrefen.draletra.ui.galdeFen.analytics

import com.velrefen.draletra.ui.galdeFen.models.GaldeFenType

interface GaldeFenAnalytics {
    fun trackShown(
        type: GaldeFenType,
        variant: String
    )

    fun trackOpened(
        type: GaldeFenType,
        variant: String
    )
}
