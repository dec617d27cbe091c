/*
 * Exposes one setting, winBackHourOfDay, an hour of the day as an Int.
 */
package com.velrefen.draletra.ui.galdeFen

interface GaldeFenConfig {
    val winBackHourOfDay: Int
}
