/*
 * Carries one catalog submission: operation and local book ids, title and author are required;
 * every other field defaults to null.
 */
package com.velrefen.draletra.book_catalog.domain

data class CatalogSubmission(
    val operationId: String,
    val localBookId: String,
    val title: String,
    val author: String,
    val isbn: String? = null,
    val pages: Int? = null,
    val description: String? = null,
    val editorNotes: String? = null,
    val genre: String? = null,
    val coverImageName: String? = null,
    val spineImageName: String? = null
)
