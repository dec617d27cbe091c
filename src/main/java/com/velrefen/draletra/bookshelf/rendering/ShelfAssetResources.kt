/*
 * Maps shelf appearance settings and decoration ids to drawable resource ids. It also gives the
 * decode sizes, resource URIs and crop rectangles needed to draw them. Background and plank sets
 * feed image binding, and decoration ids resolve through a fixed table. Crops scale stored metrics
 * onto whatever bitmap size was actually decoded. Unknown ids or styles fall back to null, an
 * empty set or the full bitmap instead of failing.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationArtworkMetrics
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import kotlin.math.roundToInt

internal object ShelfAssetResources {
    // Decode size for each drawable; other resources use 512x512.
    fun resourceSize(resource: Int): Pair<Int, Int> = when (resource) {
        R.drawable.bookshelf_natural -> 1080 to 1920
        R.drawable.bookshelf_white_background -> 1536 to 2752
        R.drawable.bookshelf_walnut, R.drawable.bookshelf_linen -> 1024 to 1024
        R.drawable.bookshelf_white_plank -> 1536 to 115
        R.drawable.bookshelf_string_lights -> 1170 to 390
        else -> 512 to 512
    }

    /**
     * Builds a string with the android.resource scheme, which toImageModel turns into a Uri rather
     * than passing it on as plain text.
     */
    fun resourceUri(context: Context, resource: Int): String =
        "android.resource://${context.packageName}/$resource"

    /**
     * Exact-match lookup; any other id, including one with different letter case, yields null.
     */
    fun decorationDrawable(id: String): Int? = when (id) {
        "ceramic_cat" -> R.drawable.bookshelf_object_cat
        "bonsai" -> R.drawable.bookshelf_plant_bonsai
        "cactus" -> R.drawable.bookshelf_plant_cactus
        "candle" -> R.drawable.bookshelf_object_candle
        "trailing_pothos" -> R.drawable.bookshelf_plant_pothos
        "web_plant" -> R.drawable.bookshelf_plant_webplant
        "succulents" -> R.drawable.bookshelf_plant_succulents
        "pumpkin" -> R.drawable.bookshelf_object_pumpkin
        "rubber_plant" -> R.drawable.bookshelf_plant_rubber
        "snake_plant" -> R.drawable.bookshelf_plant_snake
        "lantern" -> R.drawable.bookshelf_object_lantern
        "mug" -> R.drawable.bookshelf_object_mug
        "bloo" -> R.drawable.bookshelf_bloo
        "fern" -> R.drawable.bookshelf_plant_fern
        "lily" -> R.drawable.bookshelf_plant_lily
        "vase" -> R.drawable.bookshelf_object_vase
        "clock" -> R.drawable.bookshelf_object_clock
        "ghost" -> R.drawable.bookshelf_object_ghost
        "globe" -> R.drawable.bookshelf_object_globe
        "witch_hat" -> R.drawable.bookshelf_object_witchhat
        "telescope" -> R.drawable.bookshelf_object_telescope
        "wilted_plant" -> R.drawable.bookshelf_plant_wilted
        "hourglass" -> R.drawable.bookshelf_object_hourglass
        "midnight_flower" -> R.drawable.bookshelf_plant_midnightflower
        "leafy_plant" -> R.drawable.bookshelf_plant_leafy
        else -> null
    }

    /**
     * Yields at most one background; NONE and any other unlisted style give an empty set.
     */
    fun backgroundResources(style: ShelfStyle): Set<Int> = buildSet {
        when (style) {
            ShelfStyle.MINIMALIST_OAK -> add(R.drawable.bookshelf_natural)
            ShelfStyle.LIGHTWOOD -> add(R.drawable.bookshelf_white_background)
            ShelfStyle.BOHO_CANVAS -> add(R.drawable.bookshelf_linen)
            ShelfStyle.NONE -> Unit
            else -> Unit
        }
    }

    /**
     * Crop metrics are stored against a reference image size and scaled to the decoded bitmap: a
     * left of 100 in a 400-wide reference on a 200-wide bitmap becomes 100*200/400 = 50. Left and
     * top are clamped to at most width-1 or height-1, and right and bottom to at least 1. An id
     * without metrics gets the full bitmap.
     */
    fun cropRect(id: String, image: Bitmap): Rect {
        val crop = ShelfDecorationArtworkMetrics.crops[id] ?: return Rect(0, 0, image.width, image.height)
        return Rect(
            (crop.left.toFloat() * image.width / crop.imageWidth).roundToInt().coerceIn(0, image.width - 1),
            (crop.top.toFloat() * image.height / crop.imageHeight).roundToInt().coerceIn(0, image.height - 1),
            (crop.right.toFloat() * image.width / crop.imageWidth).roundToInt().coerceIn(1, image.width),
            (crop.bottom.toFloat() * image.height / crop.imageHeight).roundToInt().coerceIn(1, image.height))
    }

    /**
     * Combines the style's plank drawable with one drawable per enabled accent; inside run, this
     * is the accents collection, so the in checks test membership there.
     */
    fun plankResources(appearance: LibraryShelfAppearance): Set<Int> = appearance.accents.run {
        val plank = when (appearance.style) {
            ShelfStyle.NONE -> emptySet<Int>()
            ShelfStyle.LIGHTWOOD -> setOf(R.drawable.bookshelf_white_plank)
            ShelfStyle.BOHO_CANVAS -> setOf(R.drawable.bookshelf_walnut)
            ShelfStyle.MINIMALIST_OAK -> setOf(R.drawable.bookshelf_natural_plank)
            else -> emptySet()
        }
        // Each takeIf yields null when its accent is off, and listOfNotNull drops those nulls;
        // NONE with no accents therefore yields an empty set.
        plank + listOfNotNull(
            R.drawable.bookshelf_string_lights.takeIf { ShelfAccent.WARM_LIGHTS in this },
            R.drawable.bookshelf_accent_autumn.takeIf { ShelfAccent.AUTUMN_LEAVES in this },
            R.drawable.bookshelf_accent_pumpkins.takeIf { ShelfAccent.PUMPKINS in this })
    }
}
