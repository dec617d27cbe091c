/*
 * Describes a report from remote config: whether it is enabled, plus its year, title and subtitle.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ReportConfigurationFirebaseModel(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("year")
    val year: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
)
