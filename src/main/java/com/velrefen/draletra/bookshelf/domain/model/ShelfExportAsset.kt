/*
 * Names one exported asset by a reference string paired with its MIME type.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfExportAsset(
    val reference: String,
    val mimeType: String,
)
