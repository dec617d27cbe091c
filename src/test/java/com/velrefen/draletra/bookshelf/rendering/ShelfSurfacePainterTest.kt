package com.velrefen.draletra.bookshelf.rendering

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The shelf wall and plank that the bookshelf bitmaps (tab, share image, widget) are drawn from. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShelfSurfacePainterTest {
    private val palette = ShelfPalette(0xFF203040.toInt(), 0xFF805030.toInt(), 0xFF3070A0.toInt())

    @Test
    fun drawsTheWallAndAPlankIntoABitmap() {
        val bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)
        val painter = ShelfSurfacePainter { null }
        val canvas = Canvas(bitmap)
        painter.drawBackground(canvas, palette, ShelfStyle.WOOD, 200f, 120f, false)
        painter.drawPlank(canvas, palette, ShelfStyle.WOOD, 200f, 60f)

        // Below the top gradient the wall shows the style's own colour.
        assertEquals(palette.backgroundFor(ShelfStyle.WOOD), bitmap.getPixel(100, 119))
        // The plank (no plank art for this style) is filled opaque and differs from the wall.
        val plank = bitmap.getPixel(100, 68)
        assertEquals(0xFF, Color.alpha(plank))
        assertNotEquals(palette.backgroundFor(ShelfStyle.WOOD), plank)
    }

    @Test
    fun whiteStyleKeepsItsLightWallWithoutTheDarkGradient() {
        val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        ShelfSurfacePainter { null }.drawBackground(Canvas(bitmap), palette, ShelfStyle.WHITE, 50f, 50f, false)
        assertEquals(0xFFE3E0D9.toInt(), bitmap.getPixel(25, 0))
    }
}
