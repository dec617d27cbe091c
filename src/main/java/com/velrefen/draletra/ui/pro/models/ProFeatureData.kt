/*
 * A feature row parsed by Gson; lightBackground is set after parsing.
 */
package com.velrefen.draletra.ui.pro.models

import androidx.annotation.Keep

@Keep
data class ProFeatureData(val name: String, val isFree: Boolean, var lightBackground: Boolean) {
}
