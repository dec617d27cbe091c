/*
 * Exposes the catalog submission repository to callers such as CatalogSubmissionWorker and adds no
 * logic of its own.
 */
package com.velrefen.draletra.book_catalog.domain

class SubmitCatalogBookUseCase(
    val repository: CatalogSubmissionRepository,
)
