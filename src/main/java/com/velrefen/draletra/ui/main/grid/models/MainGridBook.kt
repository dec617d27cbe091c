package com.velrefen.draletra.ui.main.grid.models

import com.velrefen.draletra.models.book.BookModel

/**
 * One book cell of the grid (written from its callers: the rows they replace and compare by book).
 */
data class MainGridBook(val book: BookModel) : MainGridItemViewType
