/*
 * Holds the parsed app_update_info JSON, a version code plus a mandatory flag, mapped by
 * SerializedName keys.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateInfoFirebaseModel(
    @SerializedName("version_code")
    val versionCode: Int,
    @SerializedName("mandatory")
    val mandatory: Boolean
)
