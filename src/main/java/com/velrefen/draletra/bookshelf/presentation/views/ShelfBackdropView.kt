/*
 * Paints the shelf background through a surface painter that reads bitmaps from an asset loader
 * bound to the current style. A style change rebinds that style's background resources and
 * switches the layer type. Attaching rebuilds the palette and rebinds the assets. Detaching
 * releases the bitmaps and the painter cache. Drawing uses a fixed 400-unit-wide coordinate space
 * scaled to the view's width.
 */
package com.velrefen.draletra.bookshelf.presentation.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetImages
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import com.velrefen.draletra.bookshelf.rendering.ShelfPalette
import com.velrefen.draletra.bookshelf.rendering.ShelfSurfacePainter

class ShelfBackdropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var style = ShelfStyle.DRALETRA
    private val assetImages = ShelfAssetImages(this)
    private val surfacePainter = ShelfSurfacePainter(assetImages.bitmaps::get)
    private var palette = ShelfPalette.fromTheme(context)

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    // A style option's preview: the backdrop of the appearance's style.
    fun setAppearance(appearance: LibraryShelfAppearance, preview: Boolean) = setStyle(appearance.style)

    /** The shown shelf's style (BookshelfFlowCollector): the backdrop draws its colours and art. */
    fun setShelfStyle(value: ShelfStyle) {
        if (value != style) {
            setStyle(value)
            invalidate()
        }
    }

    fun setStyle(value: ShelfStyle) {
        style = value
        // Only the DRALETRA style keeps a hardware layer. Other styles draw without one.
        setLayerType(if (value == ShelfStyle.DRALETRA) LAYER_TYPE_HARDWARE else LAYER_TYPE_NONE, null)
        assetImages.bind(animationDisabled = false, resources = ShelfAssetResources.backgroundResources(value))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        palette = ShelfPalette.fromTheme(context)
        // Detaching cleared the bound bitmaps, so the style is reapplied to rebind them.
        setStyle(style)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change such as switching night mode can change the theme's colours, so
        // the palette is rebuilt.
        palette = ShelfPalette.fromTheme(context)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Frees the bitmaps and cached drawing, which onAttachedToWindow restores.
        assetImages.clear()
        surfacePainter.clearCache()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (width <= 0 || height <= 0) return
        // For example, a 1080 px wide view scales by 2.7, and the painter receives height / 2.7 as
        // its height.
        val scale = width / 400f
        canvas.save()
        canvas.scale(scale, scale)
        // Night mode is read from the current configuration on every draw rather than being
        // stored.
        val isDark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        surfacePainter.drawBackground(
            canvas = canvas,
            colors = palette,
            style = style,
            width = 400f,
            height = height / scale,
            isDark = isDark,
        )
        canvas.restore()
    }
}
