package com.velrefen.draletra.ui.galdeFen

class LocalGaldeFenConfig : GaldeFenConfig {
    // The evening hour GaldeFenPolicy falls back to.
    override val winBackHourOfDay: Int = 19
}
