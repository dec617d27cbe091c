package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Same "data" envelope as DraletraBooksResponse, but holding DraletraCSVData items.
 */
@Keep
data class DraletraCSVBooksResponse(
    @SerializedName("data")
    val books: List<DraletraCSVData>,
)
