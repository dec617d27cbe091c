/*
 * Paints shelf items onto an Android Canvas: book and decoration bitmaps, plain book spines with a
 * fitted title, and the trailing pothos decoration. The instance methods draw at the origin with
 * sizes taken from the item or the arguments, so the caller must already have translated the
 * canvas to the item; drawTrailingPothos instead places itself using the item's scene bounds.
 * clipToBookShape builds the rounded path that drawBookSpine then fills, and both the path and the
 * title layout are cached in instance fields between calls. Each drawing method restores the
 * canvas to the count it saved, so its clips and rotations do not leak to the caller.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import kotlin.math.min

class ShelfCanvasPainter {
    private val clipPath = Path()
    /**
     * NaN never equals any value, so the first clipToBookShape call always builds the path.
     */
    private var cachedWidth = Float.NaN
    private var cachedHeight = Float.NaN
    private var cachedRadius = Float.NaN
    /**
     * Used only for non-cover spine titles; its textSize is set only when the layout is
     * recomputed, so it stays matched to cachedTruncatedText.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
    private val textBounds = Rect()
    /**
     * The title cache is keyed by text and span size alone, which is enough because the text size
     * depends only on the span height; the colour is applied on every draw.
     */
    private var cachedText: String? = null
    private var cachedSpanWidth = Float.NaN
    private var cachedSpanHeight = Float.NaN
    private var cachedTruncatedText = ""
    private var cachedTextX = 0f
    private var cachedTextY = 0f

    /**
     * Intersects the current clip without saving, so callers must save before calling and restore
     * afterwards, as both callers here do.
     */
    fun clipToBookShape(canvas: Canvas, width: Float, height: Float, orientation: BookOrientation) {
        // Corners are capped at half the shorter side, e.g. a 3×40 spine gets min(2, 1.5) = 1.5.
        val radius = min(if (orientation == BookOrientation.COVER) 4f else 2f, min(width, height) / 2f)
        // Rebuild the rounded clip path only when the size or radius changes.
        if (cachedWidth != width || cachedHeight != height || cachedRadius != radius) {
            cachedWidth = width
            cachedHeight = height
            cachedRadius = radius
            clipPath.rewind()
            clipPath.addRoundRect(0f, 0f, width, height, radius, radius, Path.Direction.CW)
        }
        canvas.clipPath(clipPath)
    }

    fun drawItemBitmap(canvas: Canvas, paint: Paint, item: ShelfSceneItem, bitmap: Bitmap) {
        val width = item.bounds.width.toFloat()
        val height = item.bounds.height.toFloat()
        val save = canvas.save()
        val book = item.item as? ShelfItem.BookPlacement
        if (book != null) clipToBookShape(canvas, width, height, book.orientation)
        when (item.item) {
            is ShelfItem.DecorationPlacement -> {
                // Scales the decoration's crop rect to fit the slot, keeping its aspect: a 100×200
                // source in a 50×50 slot gets scale 0.25, is drawn 25×50 and centred at left 12.5,
                // resting on the bottom edge.
                val source = ShelfAssetResources.cropRect(item.item.decorationId, bitmap)
                val scale = min(width / source.width(), height / source.height())
                val drawWidth = source.width() * scale
                val drawHeight = source.height() * scale
                val left = (width - drawWidth) / 2f
                canvas.drawBitmap(bitmap, source, RectF(left, height - drawHeight, left + drawWidth, height), paint)
            }

            else -> if ((item.item as? ShelfItem.BookPlacement)?.orientation == BookOrientation.HORIZONTAL) {
                val horizontal = canvas.save()
                // After this translate and rotate, the point (u, v) lands at (v, height − u), so
                // the height×width rect below fills the slot, with the bitmap's top edge along the
                // slot's left side.
                canvas.translate(0f, height)
                canvas.rotate(-90f)
                canvas.drawBitmap(bitmap, null, RectF(0f, 0f, height, width), paint)
                canvas.restoreToCount(horizontal)
            } else {
                canvas.drawBitmap(bitmap, null, RectF(0f, 0f, width, height), paint)
            }
        }
        canvas.restoreToCount(save)
    }

    /**
     * Throws unless item.book is non-null and item.item is a BookPlacement.
     */
    fun drawBookSpine(canvas: Canvas, paint: Paint, item: ShelfSceneItem, width: Float, height: Float, colors: ShelfSpineColors) {
        val book = requireNotNull(item.book)
        val orientation = (item.item as ShelfItem.BookPlacement).orientation
        val save = canvas.save()
        clipToBookShape(canvas, width, height, orientation)
        paint.color = colors.background
        // Fills the path that clipToBookShape has just built for this width and height.
        canvas.drawPath(clipPath, paint)
        paint.color = Color.argb(55, 0, 0, 0)
        // Adds a translucent dark strip along the left edge, at most 2px wide.
        canvas.drawRect(0f, 0f, min(2f, width), height, paint)

        val horizontal = orientation == BookOrientation.HORIZONTAL
        val cover = orientation == BookOrientation.COVER
        val textSave = canvas.save()
        // Upright spines swap the axes, e.g. a 20×180 spine lays out its title in a 180-wide,
        // 20-high span.
        val drawWidth = if (horizontal || cover) width else height
        val drawHeight = if (horizontal || cover) height else width
        // Upright spines draw their text rotated along the spine.
        if (!horizontal && !cover) {
            canvas.translate(0f, height)
            canvas.rotate(-90f)
        }
        // Falls back to the author when the title is blank; if both are blank, only the cover
        // branch still runs.
        val text = book.title.ifBlank { book.author }
        paint.color = colors.text
        // The cover branch uses the caller's paint: the typeface is reset afterwards, but its
        // textSize is left as set here.
        if (cover) {
            paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            // E.g. a span 30 high gets min(11, 14.4) = 11, a span 10 high gets 4.8, never below 2.
            paint.textSize = min(11f, drawHeight * 0.48f).coerceAtLeast(2f)
            canvas.clipRect(2f, 0f, drawWidth - 2f, drawHeight)
            // breakText cuts the text to the characters that fit, without an ellipsis.
            val visible = text.take(paint.breakText(text, true, (drawWidth - 6f).coerceAtLeast(0f), null))
            // Ascent is negative and descent positive, so with ascent −10 and descent 3 the
            // baseline sits at half the height plus 3.5, which centres the glyphs vertically.
            canvas.drawText(visible, 3f, drawHeight / 2f - (paint.ascent() + paint.descent()) / 2f, paint)
            paint.typeface = Typeface.DEFAULT
        } else if (text.isNotBlank()) {
            // E.g. a 180 span gets padding 8 (6% would be 10.8), a 100 span gets 6.
            val sidePadding = min(8f, drawWidth * 0.06f)
            val availableWidth = (drawWidth - sidePadding * 2f).coerceAtLeast(0f)
            val textSize = min(14.4f, drawHeight * 0.52f).coerceAtLeast(1f)
            // Lay the title out again only when the text or the available span changes.
            if (cachedText != text || cachedSpanWidth != drawWidth || cachedSpanHeight != drawHeight) {
                cachedText = text
                cachedSpanWidth = drawWidth
                cachedSpanHeight = drawHeight
                val singleLineText = text.replace('\n', ' ').replace('\r', ' ').trim()
                textPaint.textSize = textSize
                val worstCaseWidth = textPaint.measureText(singleLineText)
                // The shrink is limited to 85%: size 10.4, needing 200 of an available 164, takes
                // max(8.84, 8.53) = 8.84, and ellipsize trims what still overflows.
                if (worstCaseWidth > availableWidth) textPaint.textSize = maxOf(textSize * 0.85f, textSize * availableWidth / worstCaseWidth)
                cachedTruncatedText = TextUtils.ellipsize(singleLineText, textPaint, availableWidth, TextUtils.TruncateAt.END).toString()
                textPaint.getTextBounds(cachedTruncatedText, 0, cachedTruncatedText.length, textBounds)
                // Centres the actual glyph bounds: bounds 1..101 in a 164 span give x = 31, so the
                // ink spans 32..132 around the centre at 82.
                cachedTextX = (drawWidth - textBounds.left - textBounds.right) / 2f
                cachedTextY = (drawHeight - textBounds.top - textBounds.bottom) / 2f
            }
            textPaint.color = colors.text
            // Keeps glyphs that overshoot their bounds inside the span.
            canvas.clipRect(0f, 0f, drawWidth, drawHeight)
            canvas.drawText(cachedTruncatedText, cachedTextX, cachedTextY, textPaint)
        }
        canvas.restoreToCount(textSave)
        canvas.restoreToCount(save)
    }

    companion object {
        /**
         * Ignores every other item; draws in scene coordinates and is not clipped, so parts of the
         * bitmap outside the crop rect may extend beyond the slot.
         */
        fun drawTrailingPothos(canvas: Canvas, paint: Paint, item: ShelfSceneItem, bitmap: Bitmap) {
            val height = item.bounds.height
            val slotWidth = item.bounds.width
            val decoration = item.item as? ShelfItem.DecorationPlacement ?: return
            if (decoration.decorationId != "trailing_pothos") return
            val content = ShelfAssetResources.cropRect("trailing_pothos", bitmap)
            val scale = min(slotWidth.toFloat() / content.width(), height.toFloat() / content.height())
            val width = bitmap.width * scale
            val contentWidth = content.width() * scale
            // Draws the whole bitmap, placed so its content rect is centred in the slot and rests on its bottom edge.
            val left = (item.bounds.x + (slotWidth - contentWidth) / 2f - content.left * scale).toFloat()
            val top = (item.bounds.y + height - content.bottom * scale).toFloat()
            canvas.drawBitmap(bitmap, null, RectF(left, top, left + width, top + bitmap.height * scale), paint)
        }
    }
}
