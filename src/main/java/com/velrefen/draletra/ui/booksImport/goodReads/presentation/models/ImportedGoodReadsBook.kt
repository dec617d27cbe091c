package com.velrefen.draletra.ui.booksImport.goodReads.presentation.models

/**
 * A book the Goodreads import brought in, as the import screens' states carry it. Written from its
 * callers (BooksImportState, GoodReadsAuthenticatedViewModel): none reads a member of it yet.
 */
class ImportedGoodReadsBook
