package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog

// Smallest width among the available decorations, or null when none is available.
internal fun ShelfDecorationCatalog.minDecorationThickness(): Double? =
    decorations
        .asSequence()
        .filter(this::isAvailable)
        .map(ShelfDecoration::width)
        .minOrNull()
