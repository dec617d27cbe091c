/*
 * Wraps a CatalogSubmissionRepository exposed as a public property, with no members of its own.
 */
package com.velrefen.draletra.book_catalog.domain

class ClearCatalogSubmissionsUseCase(val repository: CatalogSubmissionRepository)
