/*
 * Sealed result of the Kindle web import: both raw payload strings arrived, or an error occurred.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation.events

sealed class KindleLibraryImportWebEvents {
    data class PayloadFetched(
        val booksPayload: String,
        val annotationsPayload: String,
    ) : KindleLibraryImportWebEvents()

    data object Error : KindleLibraryImportWebEvents()
}
