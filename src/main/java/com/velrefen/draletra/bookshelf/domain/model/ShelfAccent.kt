package com.velrefen.draletra.bookshelf.domain.model

/** Seasonal accents drawn over the shelf; stored as a bit mask by ordinal, so keep the order. */
enum class ShelfAccent(val isEnabled: Boolean = true) {
    WARM_LIGHTS,
    AUTUMN_LEAVES,
    PUMPKINS,
}
