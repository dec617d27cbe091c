package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf

/** What BookshelfRepository serves for one collection: the saved bookshelf. */
typealias ShelfRepositoryState = SavedBookshelf
