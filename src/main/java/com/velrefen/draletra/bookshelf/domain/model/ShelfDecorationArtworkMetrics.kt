/*
 * Holds fixed pixel crop boxes for decoration artwork in a read-only map keyed by name. Each Crop
 * pairs the source image size with the edges of the box around the artwork inside it.
 */
package com.velrefen.draletra.bookshelf.domain.model

object ShelfDecorationArtworkMetrics {
    /**
     * Edges are pixel coordinates in the source image, so box width is right minus left and height
     * is bottom minus top; nothing here checks that the box lies inside the image or that right
     * exceeds left.
     */
    data class Crop(
        val imageWidth: Int,
        val imageHeight: Int,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    )

    /**
     * Some entries span the whole image, like clock at 767 by 635, while others trim margins, e.g.
     * vase keeps 1033 minus 220 = 813 by 1200 minus 49 = 1151 of its 1254 square. Looking up an
     * absent name returns null.
     */
    val crops = mapOf(
        "bloo" to Crop(
            imageWidth = 772,
            imageHeight = 742,
            left = 0,
            top = 1,
            right = 772,
            bottom = 742,
        ),
        "leafy_plant" to Crop(
            imageWidth = 1024,
            imageHeight = 1536,
            left = 0,
            top = 120,
            right = 1024,
            bottom = 1428,
        ),
        "cactus" to Crop(
            imageWidth = 1024,
            imageHeight = 1536,
            left = 0,
            top = 87,
            right = 1024,
            bottom = 1455,
        ),
        "trailing_pothos" to Crop(
            imageWidth = 1024,
            imageHeight = 1536,
            left = 0,
            top = 124,
            right = 1024,
            bottom = 997,
        ),
        "vase" to Crop(
            imageWidth = 1254,
            imageHeight = 1254,
            left = 220,
            top = 49,
            right = 1033,
            bottom = 1200,
        ),
        "candle" to Crop(
            imageWidth = 1254,
            imageHeight = 1254,
            left = 181,
            top = 134,
            right = 1071,
            bottom = 1133,
        ),
        "ceramic_cat" to Crop(
            imageWidth = 1254,
            imageHeight = 1254,
            left = 205,
            top = 56,
            right = 1136,
            bottom = 1220,
        ),
        "clock" to Crop(767, 635, 0, 0, 767, 635),
        "ghost" to Crop(768, 734, 0, 0, 768, 734),
        "globe" to Crop(579, 769, 0, 0, 579, 769),
        "hourglass" to Crop(524, 768, 0, 0, 524, 768),
        "lantern" to Crop(531, 768, 0, 0, 531, 768),
        "mug" to Crop(768, 553, 0, 0, 768, 553),
        "pumpkin" to Crop(768, 560, 0, 0, 768, 560),
        "telescope" to Crop(692, 768, 0, 0, 692, 768),
        "witch_hat" to Crop(768, 453, 0, 0, 768, 453),
        "bonsai" to Crop(767, 657, 0, 0, 767, 657),
        "fern" to Crop(766, 543, 0, 0, 766, 543),
        "lily" to Crop(746, 768, 0, 0, 746, 768),
        "midnight_flower" to Crop(767, 708, 0, 0, 767, 708),
        "rubber_plant" to Crop(704, 768, 0, 0, 704, 768),
        "snake_plant" to Crop(496, 767, 0, 0, 496, 767),
        "succulents" to Crop(768, 363, 0, 0, 768, 363),
        "web_plant" to Crop(768, 760, 0, 0, 768, 760),
        "wilted_plant" to Crop(766, 762, 0, 0, 766, 762),
    )
}
