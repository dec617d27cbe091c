/*
 * Holds a single user review text taken from the JSON review key.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserReviewsFirebaseModel(@SerializedName("review") val review: String)
