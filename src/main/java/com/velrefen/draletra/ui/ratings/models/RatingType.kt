package com.velrefen.draletra.ui.ratings.models

/**
 * Ordinals are stored as ratingType and in default local ids, so add new types at the end rather
 * than reordering.
 */
enum class RatingType {
    LOVE,
    SPICE,
    FLUFF,
    HORROR,
    PREDICTABILITY,
    MYSTERY,
    TEAR,
    THRILL,
    SUSPENSE,
    HEARTFELT,

    HELPFUL,
    INSPIRATION,
    HUMOR
}
