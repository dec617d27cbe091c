/*
 * Renders the widget's shelf bitmaps under Robolectric's native graphics, so real pixels can be
 * read back. The artwork loader always reports no image and the renderer's trailing lambda always
 * yields null, so the checks see plain style colours.
 */
package com.velrefen.draletra.bookshelf.data.export

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The bitmaps the home-screen widget is drawn from: the wall backdrop and a plank strip. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShelfBitmapRendererTest {
    private val noArtwork = object : ShelfArtworkLoader {
        override suspend fun loadScaled(url: String?, width: Int, height: Int, onLoaded: suspend (Bitmap?) -> Unit) {
            // Calls back with null at once, for any URL and size.
            onLoaded(null)
        }
    }
    private val renderer = ShelfBitmapRenderer(ApplicationProvider.getApplicationContext(), noArtwork) { null }

    @Test
    fun rendersTheWidgetBackdropInTheShelfStyle() = runBlocking {
        // The last argument asks for the background; false leaves the bitmap transparent, as
        // checked below.
        val backdrop = renderer.renderBitmap(LibraryShelfAppearance(style = ShelfStyle.WOOD), 120, 90, true)
        assertEquals(120, backdrop.width)
        assertEquals(90, backdrop.height)
        // y 89 is the bottom row of the 90-pixel bitmap. .toInt() turns the opaque ARGB literal, a
        // Long in Kotlin, into the Int that getPixel returns.
        assertEquals(0xFF745B48.toInt(), backdrop.getPixel(60, 89))
        // Without the background the bitmap stays transparent.
        val empty = renderer.renderBitmap(LibraryShelfAppearance(style = ShelfStyle.WOOD), 10, 10, false)
        assertEquals(Color.TRANSPARENT, empty.getPixel(5, 5))
    }

    @Test
    fun rendersAPlankStripScaledToTheWidgetDensity() = runBlocking {
        val strip = renderer.renderStrip(LibraryShelfAppearance(style = ShelfStyle.NATURAL), 200, 2f)
        assertEquals(200, strip.width)
        // At density 2f the strip is 50 pixels tall, that is 25 units before scaling, while the
        // 200 width comes back as given.
        assertEquals(50, strip.height)
        // Without NATURAL's plank art the plank is filled with its own colour.
        assertEquals(Color.rgb(112, 70, 37), strip.getPixel(100, 16))
        // An alpha of 0xFF shows the plank fill is fully opaque.
        assertEquals(0xFF, Color.alpha(strip.getPixel(100, 16)))
    }
}
