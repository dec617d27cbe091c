/*
 * Models one annotation of a Kindle library book as a type label plus its text.
 */
package com.velrefen.draletra.ui.booksImport.kindle.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class KindleLibraryBookAnnotationsDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("text")
    val text: String,
)
