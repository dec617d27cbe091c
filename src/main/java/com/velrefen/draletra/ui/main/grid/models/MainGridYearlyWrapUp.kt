package com.velrefen.draletra.ui.main.grid.models

import com.velrefen.draletra.network.remoteconfig.models.YearlyWrapUpFirebaseModel

/**
 * The yearly wrap-up row of the grid (written from its callers: the view model adds it when the
 * remote wrap-up is enabled).
 */
data class MainGridYearlyWrapUp(val wrapUp: YearlyWrapUpFirebaseModel) : MainGridItemViewType
