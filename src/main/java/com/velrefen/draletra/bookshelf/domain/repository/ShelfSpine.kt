package com.velrefen.draletra.bookshelf.domain.repository

/** One spine that ShelfSpineLookupRepository.fetchSpines found, by Google book id; nothing reads its members yet. */
class ShelfSpine
