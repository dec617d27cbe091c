/*
 * Paints a bookshelf onto an Android Canvas: the wall behind the books, the planks with their
 * shadow, wood grain, seasonal accents, string lights and row numbers, each varying by shelf style
 * and by which accents are enabled. Bitmaps come from the injected loader, and every bitmap draw
 * quietly does nothing when it returns null. All methods share one Paint and one RectF, so each
 * method sets the colour, shader, filter or stroke style it needs and resets the shader, colour
 * filter and style before returning. Costly objects (the linen shader, the wall gradient and the
 * grain paths) live in fields and are rebuilt only when their bitmap or size changes.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import grain.GrainPattern
import kotlin.math.sin

class ShelfSurfacePainter(private val resourceLoader: (Int) -> Bitmap?) {
    /**
     * SHELF_HEIGHT is the plank thickness, and SHELF_SHADOW_HEIGHT is the band painted just below
     * it, both in the plank's translated coordinates.
     */
    companion object { private const val SHELF_HEIGHT = 16.8f; private const val SHELF_SHADOW_HEIGHT = 8f }

    /**
     * Wall and plank grain have separate caches, so alternating wall and plank calls don't keep
     * rebuilding each other's paths.
     */
    private var wallGrain: GrainPattern? = null
    private var plankGrain: GrainPattern? = null
    /**
     * cachedShader is built from cachedBitmap, and comparing that reference with the freshly
     * loaded bitmap decides whether to rebuild it.
     */
    private var cachedShader: BitmapShader? = null
    private var cachedBitmap: Bitmap? = null
    private val shaderMatrix = Matrix()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val destRect = RectF()

    /**
     * The gradient starts at SHELF_HEIGHT, so it sits under the plank only because drawPlank
     * translates the canvas to the plank's y first.
     */
    private val shadowGradient = LinearGradient(
        0f, SHELF_HEIGHT, 0f, SHELF_HEIGHT + SHELF_SHADOW_HEIGHT,
        Color.argb(61, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP
    )
    /**
     * Multiplies red, green and blue by 0.67, 0.64 and 0.6 and leaves alpha unchanged; it is used
     * only on the natural wall bitmap.
     */
    private val tintFilter = ColorMatrixColorFilter(ColorMatrix(
        floatArrayOf(0.67f, 0f, 0f, 0f, 0f, 0f, 0.64f, 0f, 0f, 0f, 0f, 0f, 0.6f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)
    ))
    /**
     * gradientShader is reused as long as the computed gradient height stays equal to
     * gradientHeight.
     */
    private var gradientHeight: Float = 0f
    private var gradientShader: LinearGradient? = null

    /**
     * Drops the linen shader, its bitmap reference and both grain patterns, so the next draws
     * rebuild them.
     */
    fun clearCache() { cachedBitmap = null; cachedShader = null; wallGrain = null; plankGrain = null }

    fun drawStringLights(canvas: Canvas, appearance: LibraryShelfAppearance, width: Float, y: Float) {
        if (!appearance.accents.contains(ShelfAccent.WARM_LIGHTS)) return
        // Tiles are at most 390 wide, and h keeps the ratio of the second to the first value
        // returned by resourceSize.
        val w = minOf(390f, width)
        val srcW = ShelfAssetResources.resourceSize(R.drawable.bookshelf_string_lights)
        val h = w * srcW.second / srcW.first
        // Neighbouring tiles overlap by 3 units, or by half a tile when it is narrower than 6. For
        // example, width 1000 gives w 390, step 387 and tiles at x 0, 387 and 774; the maxOf below
        // keeps x moving by at least 1.
        val step = w - minOf(3f, w/2f)
        canvas.save()
        canvas.clipRect(0f, y - h, width, y + h)
        var x = 0f
        while (x < width) {
            // Mask 192 has bit 0x80 set, so each tile is stretched to w by h and centred 9 units
            // below y.
            drawSprite(canvas, R.drawable.bookshelf_string_lights, x, y + 9f - h/2f, w, h, 192)
            x += maxOf(1f, step)
        }
        canvas.restore()
    }

    fun drawPlank(canvas: Canvas, colors: ShelfPalette, style: ShelfStyle, width: Float, y: Float) {
        canvas.save()
        // From here on, every rect is in plank-local coordinates, with the plank's top at 0.
        canvas.translate(0f, y)
        val mainColor = when (style) {
            ShelfStyle.NATURAL -> Color.rgb(112, 70, 37)
            ShelfStyle.LINEN -> Color.rgb(101, 72, 51)
            ShelfStyle.WHITE -> Color.rgb(238, 236, 229)
            else -> colors.draletraShelf
        }
        paint.color = mainColor
        // Holds the plank drawable id; only NATURAL and WHITE have one.
        val hasAsset = when (style) { ShelfStyle.NATURAL -> R.drawable.bookshelf_natural_plank; ShelfStyle.WHITE -> R.drawable.bookshelf_white_plank; else -> null }
        // The base color is filled only when there is no plank asset or it fails to load, so
        // DRALETRA and LINEN are always filled.
        if (hasAsset == null || resourceLoader(hasAsset) == null) {
            canvas.drawRect(0f, 0f, width, SHELF_HEIGHT, paint)
        }
        when (style) {
            ShelfStyle.DRALETRA -> drawGrain(canvas, width, SHELF_HEIGHT, true)
            ShelfStyle.NATURAL -> drawSprite(canvas, R.drawable.bookshelf_natural_plank, 0f, 0f, width, SHELF_HEIGHT, 192)
            ShelfStyle.LINEN -> { drawSprite(canvas, R.drawable.bookshelf_walnut, 0f, 0f, width, SHELF_HEIGHT, 192); paint.color = Color.argb(46, 0, 0, 0); canvas.drawRect(0f, 0f, width, SHELF_HEIGHT, paint) }
            ShelfStyle.WHITE -> drawSprite(canvas, R.drawable.bookshelf_white_plank, 0f, 0f, width, SHELF_HEIGHT, 192)
            else -> Unit
        }
        // Styles without a plank asset get a light top edge and a dark bottom edge, each 2 units
        // tall.
        if (hasAsset == null) {
            paint.color = Color.argb(82, 255, 255, 255)
            canvas.drawRect(0f, 0f, width, 2f, paint)
            paint.color = Color.argb(61, 0, 0, 0)
            canvas.drawRect(0f, SHELF_HEIGHT - 2f, width, SHELF_HEIGHT, paint)
        }
        // Opaque white leaves the gradient's own alpha unchanged, since the paint's alpha scales
        // any shader.
        paint.color = Color.WHITE
        paint.shader = shadowGradient
        canvas.drawRect(0f, SHELF_HEIGHT, width, SHELF_HEIGHT + SHELF_SHADOW_HEIGHT, paint)
        paint.shader = null
        canvas.restore()
    }

    fun drawBackground(canvas: Canvas, colors: ShelfPalette, style: ShelfStyle, width: Float, height: Float, isDark: Boolean) {
        canvas.save()
        canvas.clipRect(0f, 0f, width, height)
        val bgColor = colors.backgroundFor(style)
        paint.color = bgColor
        canvas.drawRect(0f, 0f, width, height, paint)

        when (style) {
            ShelfStyle.WHITE -> drawSprite(canvas, R.drawable.bookshelf_white_background, 0f, 0f, width, height, 192)
            ShelfStyle.LINEN -> {
                val bmp = resourceLoader(R.drawable.bookshelf_linen)
                if (bmp != null) {
                    // Scales the repeat so one tile spans 418 by 418 units whatever the bitmap's
                    // size.
                    if (cachedBitmap !== bmp) { cachedBitmap = bmp; val shader = BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); val sx = 418f / bmp.width; val sy = 418f / bmp.height; shaderMatrix.setScale(sx, sy); shader.setLocalMatrix(shaderMatrix); cachedShader = shader }
                    paint.shader = cachedShader; canvas.drawRect(0f, 0f, width, height, paint); paint.shader = null
                    // After the tiled linen, a translucent overlay darkens it in dark mode and
                    // lightens it otherwise.
                    paint.color = if (isDark) Color.argb(51, 0, 0, 0) else Color.argb(36, 255, 255, 255)
                    canvas.drawRect(0f, 0f, width, height, paint)
                }
            }
            // The natural bitmap is stretched over the whole area through the tint filter, which
            // is cleared afterwards so later draws stay untinted.
            ShelfStyle.NATURAL -> { val bmp = resourceLoader(R.drawable.bookshelf_natural); if (bmp != null) { paint.colorFilter = tintFilter; canvas.drawBitmap(bmp, null, destRect.also { it.set(0f, 0f, width, height) }, paint); paint.colorFilter = null } }
            ShelfStyle.DRALETRA -> drawGrain(canvas, width, height, false)
            else -> Unit
        }
        // Wall gradient (skip for white background styles)
        if (style != ShelfStyle.WHITE) {
            // For example, height 500 gives 200 and height 1000 gives 280; CLAMP keeps everything
            // below gradH at the transparent end colour.
            val gradH = minOf(280f, height * 0.4f)
            if (gradientShader == null || gradientHeight != gradH) {
                gradientHeight = gradH
                // maxOf keeps the gradient's end point apart from its start when the height is 0.
                gradientShader = LinearGradient(0f, 0f, 0f, maxOf(1f, gradH), Color.argb(140, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP)
            }
            paint.color = Color.WHITE; paint.shader = gradientShader
            canvas.drawRect(0f, 0f, width, height, paint); paint.shader = null
        }
        canvas.restore()
    }

    fun drawAccents(canvas: Canvas, appearance: LibraryShelfAppearance, shelfIdx: Int, totalWidth: Float, plankY: Float, intensity: Float) {
        // On even shelves the leaves sit at the left (x 3) and the pumpkins at the right; odd
        // shelves swap the sides and mirror the leaves.
        val isEven = shelfIdx % 2 == 0
        val accents = appearance.accents
        if (accents.contains(ShelfAccent.AUTUMN_LEAVES)) {
            val s = 62 * intensity
            // Both accents end at plankY + 14, because drawImage puts the image's bottom at y + h.
            // At intensity 1 the right-hand x offsets of 97 and 117 leave a 3 unit margin, and
            // these offsets don't scale with intensity.
            drawImage(canvas, R.drawable.bookshelf_accent_autumn, if (isEven) 3f else totalWidth - 97, plankY + 14f - s, 94 * intensity, s, flipX = !isEven, fit = true)
        }
        if (accents.contains(ShelfAccent.PUMPKINS)) {
            val s = 87 * intensity
            // Mask 64 has bit 0x80 clear, so the pumpkins are fitted rather than stretched.
            drawSprite(canvas, R.drawable.bookshelf_accent_pumpkins, if (isEven) totalWidth - 117 else 3f, plankY + 14f - s, 114 * intensity, s, 64)
        }
    }

    fun drawImage(canvas: Canvas, resId: Int, x: Float, y: Float, w: Float, h: Float, flipX: Boolean, fit: Boolean) {
        val bmp = resourceLoader(resId) ?: return
        // For example, a 94 by 62 box and a 200 by 100 bitmap give s = min(0.47, 0.62) = 0.47, so
        // fW is 94 and fH is 47.
        val fW = if (fit) { val s = minOf(w/bmp.width, h/bmp.height); bmp.width*s } else { w }
        val fH = if (fit) { val s = minOf(w/bmp.width, h/bmp.height); bmp.height*s } else { h }
        // Centres the image horizontally and lines its bottom up with the box's bottom.
        canvas.save(); canvas.translate(x + (w - fW)/2f, y + h - fH)
        // Translating by fW before scaling by -1 mirrors the bitmap back into 0..fW.
        if (flipX) { canvas.translate(fW, 0f); canvas.scale(-1f, 1f) }
        destRect.set(0f, 0f, fW, fH)
        // White resets alpha to 255, so a translucent colour left by an earlier draw doesn't fade
        // the bitmap.
        paint.color = Color.WHITE; canvas.drawBitmap(bmp, null, destRect, paint); canvas.restore()
    }

    // Draws an unflipped sprite; with bit 0x80 of mask set it is stretched to the box, otherwise fitted into it.
    fun drawSprite(canvas: Canvas, resId: Int, x: Float, y: Float, w: Float, h: Float, mask: Int) {
        drawImage(canvas, resId, x, y, w, h, false, mask and 0x80 == 0)
    }

    /** Labels a row with its number in the lower left corner, in the style's text colour. */
    fun drawRowNumber(canvas: Canvas, appearance: LibraryShelfAppearance, number: Int, width: Float, height: Float, layoutScale: Float) {
        paint.color = ShelfPalette.defaultColor(appearance.style)
        // Alpha has to be set after the colour, because setting the colour overwrites it; only
        // alpha is restored, while textSize and textAlign stay on the shared paint.
        paint.alpha = 153
        paint.textSize = 12f * layoutScale
        paint.textAlign = Paint.Align.LEFT
        // Baseline sits 6 units above the bottom; x is 6 unless the width is smaller.
        canvas.drawText(number.toString(), minOf(6f, width), height - 6f, paint)
        paint.alpha = 255
    }

    fun drawGrain(canvas: Canvas, width: Float, height: Float, isPlank: Boolean) {
        canvas.save(); canvas.clipRect(0f, 0f, width, height)
        var pattern = if (isPlank) plankGrain else wallGrain
        // A cached pattern is reused only when both the width and the height match exactly.
        if (pattern == null || pattern.width != width || pattern.height != height) {
            val spacing = if (isPlank) 2.5f else 7f; val wave = if (isPlank) 0.7f else 3.5f
            // Builds (height / spacing).toInt() + 2 lines; for a 16.8 plank with spacing 2.5 that
            // is 8 lines, and the clip trims whatever falls below.
            val paths = (0..(height/spacing).toInt()+1).map { i ->
                val wb = (i * 1.73f)
                Path().apply {
                    for (px in 0..48) {
                        // Each line has 49 points across the width, and its phase wb shifts both
                        // sine waves so neighbouring lines differ.
                        val x = px * width / 48; val base = sin(x / 65f + wb) * wave + i * spacing
                        val y = sin(wb * 0.7f + x / 23f) * wave * 0.25f + base
                        if (px == 0) moveTo(x, y) else lineTo(x, y)
                    }
                }
            }
            pattern = GrainPattern(width, height, paths)
            if (isPlank) plankGrain = pattern else wallGrain = pattern
        }
        paint.style = Paint.Style.STROKE
        pattern.paths.forEachIndexed { i, path ->
            val p = i % 4; paint.color = Color.argb(if (p == 0) 26 else 13, 0, 0, 0); paint.strokeWidth = if (p == 0) 1f else 0.5f
            canvas.drawPath(path, paint)
        }
        // Restores FILL because the other methods draw filled rects with this paint.
        paint.style = Paint.Style.FILL; canvas.restore()
    }
}
