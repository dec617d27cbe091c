package com.velrefen.draletra.ui.booksImport.kindle.domain

/**
 * Declares no members; it only holds the repository passed in.
 */
class KindleLibrarySaveAnnotationsUseCase(private val repository: KindleImportRepository) {

}
