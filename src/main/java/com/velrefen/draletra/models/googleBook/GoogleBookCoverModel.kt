/*
 * Three optional image strings; GoogleBookModel.image tries medium, then thumbnail, then
 * smallThumbnail.
 */
package com.velrefen.draletra.models.googleBook

import androidx.annotation.Keep

@Keep
data class GoogleBookCoverModel(
        var medium: String? = null,
        var thumbnail: String? = null,
        var smallThumbnail: String? = null
)
