package com.velrefen.draletra.book_discovery.domain.model

import com.velrefen.draletra.ui.ratings.models.RatingType

/**
 * The extra ratings a finished discovery book can carry, one per rating type of the app; key is
 * the name stored in a save payload's rating values.
 */
enum class DiscoveryRatingCategory(val type: RatingType) {
    LOVE(RatingType.Love),
    SPICE(RatingType.Spice),
    FLUFF(RatingType.Fluff),
    HORROR(RatingType.Horror),
    PREDICTABILITY(RatingType.Predictability),
    MYSTERY(RatingType.Mystery),
    TEAR(RatingType.Tear),
    THRILL(RatingType.Thrill),
    SUSPENSE(RatingType.Suspense),
    HEARTFELT(RatingType.Heartfelt),
    HELPFUL(RatingType.Helpful),
    INSPIRATION(RatingType.Inspiration),
    HUMOR(RatingType.Humor);

    val key: String get() = type.name
}
