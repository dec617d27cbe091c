/*
 * Declares an empty mapper class with no members, which the data module registers as a singleton.
 */
package com.velrefen.draletra.book_catalog.data

class BookCatalogSubmissionMapper
