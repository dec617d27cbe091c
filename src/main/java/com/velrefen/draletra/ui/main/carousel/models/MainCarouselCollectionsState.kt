/*
 * Pairs the carousel's collections with the selected collection, which is stored as a string.
 */
package com.velrefen.draletra.ui.main.carousel.models

data class MainCarouselCollectionsState(
    val collections: List<Any>,
    val selectedCollection: String,
)
