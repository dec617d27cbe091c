package com.velrefen.draletra.ui.pro.usecase

import android.content.Context
import com.google.gson.Gson
import com.velrefen.draletra.ui.pro.models.ProFeatureData
import com.velrefen.draletra.ui.pro.models.ProFeatureItemType

/**
 * The pro features table of the long paywall, read from the bundled assets/json/pro_features.json:
 * the header row, the features with alternating backgrounds, the last one as the bottom row.
 */
class GetProFeaturesUseCase {
    fun getFeatures(context: Context): List<ProFeatureItemType> {
        val features: ArrayList<ProFeatureData> = context.assets.open("json/pro_features.json")
            .bufferedReader().use { Gson().fromJson(it, ProFeatureListTypeToken().type) }
        return listOf(ProFeatureItemType.TopItem) + features.mapIndexed { i, feature ->
            feature.lightBackground = i % 2 == 0
            if (i == features.lastIndex) ProFeatureItemType.BottomItem(feature) else ProFeatureItemType.NormalItem(feature)
        }
    }
}
