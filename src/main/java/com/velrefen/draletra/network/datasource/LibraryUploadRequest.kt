/*
 * Pairs an upload item with a flag that skips the remote lookup.
 */
package com.velrefen.draletra.network.datasource

data class LibraryUploadRequest(
    val item: LibraryUploadItem,
    val onlyIfMissing: Boolean,
)
