/*
 * Carries a user's email and pro flags for a calrenix. Gson serializes the fields under snake_case
 * names; isAndroid defaults to true, and the id and report file are optional.
 */
package com.velrefen.draletra.models.calrenix

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.File

@Keep
data class CalrenixRegisterUserModel(
    @SerializedName("id_calrenix") var idCalrenix: Int? = null,
    @SerializedName("email") var email: String?,
    @SerializedName("is_pro") var isPro: Boolean?,
    @SerializedName("is_android") var isAndroid: Boolean = true,
    @SerializedName("updated_pro") var updatedPro: Boolean?,
    @SerializedName("report") var reportFile: File? = null,
)
