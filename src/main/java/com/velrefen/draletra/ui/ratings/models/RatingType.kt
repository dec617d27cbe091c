/*
 * Thirteen rating constants; the blank line before Helpful leaves ordinals continuous.
 */
package com.velrefen.draletra.ui.ratings.models

enum class RatingType {
    Love,
    Spice,
    Fluff,
    Horror,
    Predictability,
    Mystery,
    Tear,
    Thrill,
    Suspense,
    Heartfelt,

    Helpful,
    Inspiration,
    Humor
}
