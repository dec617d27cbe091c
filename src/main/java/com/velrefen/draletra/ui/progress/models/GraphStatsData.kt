package com.velrefen.draletra.ui.progress.models

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView

/**
 * Holds the graph points (day, value) with the pages/week selections. All fields are var, so they can change after
 * creation.
 */
data class GraphStatsData(
    var dataList: ArrayList<Pair<Int, Int>>,
    var pagesReadSelected: Boolean,
    var weekSelected: Boolean,
)
