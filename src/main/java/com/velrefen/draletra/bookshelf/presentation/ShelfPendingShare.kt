/*
 * Holds one pending share: its id, the export asset and the destination it goes to.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfExportAsset

data class ShelfPendingShare(
    val id: String,
    val asset: ShelfExportAsset,
    val destination: ShelfShareAction
)
