package com.velrefen.draletra.ui.booksImport.goodReads.presentation.models

import com.velrefen.draletra.models.book.BookModel

/**
 * A book the Goodreads import brought in, as the import screens' states carry it: the screens hand
 * these books to SharedViewModel.setSelectedBooks, and the CSV upload returns BookModels.
 */
typealias ImportedGoodReadsBook = BookModel
