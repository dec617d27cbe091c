/*
 * Carries the generic list type so Gson can parse the feature array.
 */
package com.velrefen.draletra.ui.pro.usecase

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.ui.pro.models.ProFeatureData

import java.util.ArrayList

class ProFeatureListTypeToken : TypeToken<ArrayList<ProFeatureData>>()
