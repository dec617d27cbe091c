/*
 * Resolves background, shelf, highlight and outline colours for each ShelfStyle. Most fixed styles
 * use constant colours, while DRALETRA and any unlisted style derive theirs from theme colours
 * that fromTheme reads once and stores in the instance. Each lookup is a pure function of the
 * style and the stored colours.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle

data class ShelfPalette(@ColorInt val draletraBackground: Int, @ColorInt val draletraShelf: Int, @ColorInt val draletraControls: Int) {
    /**
     * Styles not listed fall back to the DRALETRA colours, here and in the lookups below.
     */
    fun backgroundFor(style: ShelfStyle): Int = when (style) {
        ShelfStyle.DRALETRA -> draletraBackground
        ShelfStyle.WOOD -> 0xFF745B48.toInt()
        ShelfStyle.TERRACE -> 0xFF958A79.toInt()
        ShelfStyle.WHITE -> 0xFFE3E0D9.toInt()
        else -> draletraBackground
    }

    /**
     * The alpha is replaced for every branch, including the opaque constants.
     */
    fun shelfFor(style: ShelfStyle): Int = ColorUtils.setAlphaComponent(when (style) {
        ShelfStyle.DRALETRA -> ColorUtils.blendARGB(draletraControls, Color.BLACK, 0.60f)
        ShelfStyle.WOOD -> 0xFF533318.toInt()
        ShelfStyle.TERRACE -> 0xFF4A3B2D.toInt()
        ShelfStyle.WHITE -> 0xFFFAF8F3.toInt()
        else -> ColorUtils.blendARGB(draletraControls, Color.BLACK, 0.60f)
    }, 0xD2)

    fun highlightFor(style: ShelfStyle): Int = when (style) {
        ShelfStyle.DRALETRA -> ColorUtils.blendARGB(draletraControls, Color.WHITE, 0.70f)
        // For WHITE this is the dark constant from defaultColor.
        ShelfStyle.WHITE -> defaultColor(style)
        else -> 0xFFFFF3DF.toInt()
    }

    fun outlineFor(style: ShelfStyle): Int = when (style) {
        ShelfStyle.DRALETRA -> ColorUtils.setAlphaComponent(draletraControls, 0xB4)
        ShelfStyle.WOOD -> 0xFF915E31.toInt()
        ShelfStyle.TERRACE -> 0xFF9D8469.toInt()
        ShelfStyle.WHITE -> 0xFF979184.toInt()
        else -> ColorUtils.setAlphaComponent(draletraControls, 0xB4)
    }

    companion object {
        /**
         * Returns a dark constant only for WHITE and white for every other style.
         */
        fun defaultColor(style: ShelfStyle): Int = if (style == ShelfStyle.WHITE) 0xFF38322A.toInt() else Color.WHITE

        fun fromTheme(context: Context): ShelfPalette {
            val defaultAccent = 0xFF29B6F6.toInt()
            val defaultDecoration = 0xFFFF92BC.toInt()
            // The default is used when the theme does not resolve the attribute.
            val accent = MaterialColors.getColor(context, R.attr.colorPrimary, defaultAccent)
            // Brighter primary colours are darkened more, with a smoothstep ramp over the luminance.
            val shade = ((ColorUtils.calculateLuminance(accent) - 0.18) / 0.30).coerceIn(0.0, 1.0)
            val background = ColorUtils.blendARGB(accent, Color.BLACK, (0.35 * shade * shade * (3 - 2 * shade)).toFloat())
            return ShelfPalette(
                draletraBackground = background,
                draletraShelf = MaterialColors.getColor(context, R.attr.colorAccent, defaultDecoration),
                draletraControls = accent,
            )
        }
    }
}
