package com.velrefen.draletra.ui.infographic.infographicsDetail.models

/**
 * One page of the infographics pager; each style draws the same book model its own way.
 */
sealed class SharableInfographicsPage {
    data class OldStyle(val model: SharableInfographicsUiModel) : SharableInfographicsPage()
    data class NewStyle(val model: SharableInfographicsUiModel) : SharableInfographicsPage()
    data class ShowRatings(val model: SharableInfographicsUiModel) : SharableInfographicsPage()
}
