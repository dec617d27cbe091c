/*
 * Row kinds of the features list: a header row, ordinary feature rows and the final row.
 */
package com.velrefen.draletra.ui.pro.models

sealed class ProFeatureItemType {
    object TopItem : ProFeatureItemType()
    data class BottomItem(val proFeatureData: ProFeatureData) : ProFeatureItemType()
    data class NormalItem(val proFeatureData: ProFeatureData) : ProFeatureItemType()
}
