/*
 * Carries one boolean per search API key; the JSON key isbndb is read into isbnDb.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SearchAPIFirebaseModel(
    @SerializedName("draletra") val draletra: Boolean,
    @SerializedName("google") val google: Boolean,
    @SerializedName("isbndb") val isbnDb: Boolean,
)
