/*
 * With no SerializedName annotations, Gson matches the JSON keys enabled and year by field name.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep

@Keep
data class YearlyWrapUpFirebaseModel(val enabled: Boolean, val year: Int)
