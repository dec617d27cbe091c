/*
 * Draws a book summary onto fixed-size PdfDocument pages and writes the finished document to a
 * file. renderPdf does all the work: it builds paints from a day-mode context, then draws a fixed
 * sequence of blocks (header, cover and details, stats, and the optional summary, thoughts,
 * quotes, image quotes and words sections). Local functions share the mutable y cursor,
 * currentPage and canvas. Every block follows the same order: measure it, call
 * startNewPageIfNeeded, draw at y, then advance y. The last page is finished only after every
 * section is drawn, and the document is closed in a finally block.
 */
package com.velrefen.draletra.helpers.pdf

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.twodoor.draletra.R
import com.velrefen.draletra.network.datasource.PdfImageFetcher
import com.velrefen.draletra.network.entities.PdfImageSource
import com.velrefen.draletra.ui.bookDetails.generatePdf.BookPdfSummaryData
import textutils.isEmptyText
import java.io.File
import java.io.FileOutputStream

/**
 * Holds the context used for resources and the fetcher that supplies quote image bytes; it keeps
 * no state between renderPdf calls.
 */
class BookSummaryPdfRenderer internal constructor(
    private val context: Context,
    private val imageFetcher: PdfImageFetcher,
) {

    /**
     * A suspend function only because drawQuoteImage awaits imageFetcher for each image source.
     * Any exception thrown while drawing or writing leaves renderPdf, and the finally block still
     * closes the document.
     */
    suspend fun renderPdf(summary: BookPdfSummaryData, outputFile: File) {
        val pdf = PdfDocument()
        try {

        // Page size in PDF units; every page uses the same size.
        val pageWidth = 595
        val pageHeight = 842
        var pageIndex = 1

        // Force day mode so colors resolve to their light variants
        val config = Configuration(context.resources.configuration)
        // The infix and and or calls run left to right, so the night bits are cleared first and
        // then NIGHT_NO is set, leaving the other uiMode bits unchanged.
        config.uiMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_NO

        // Fonts, colors, strings and drawables below all come from this context, so each of them
        // resolves under the day-mode configuration.
        val localizedContext = context.createConfigurationContext(config)

        val boldTypeface = ResourcesCompat.getFont(localizedContext, R.font.opensansbold)
        val titleTypeface = ResourcesCompat.getFont(localizedContext, R.font.opensansitalic)
        val regularTypeface = ResourcesCompat.getFont(localizedContext, R.font.opensansregular)
        val semiBoldTypeface = ResourcesCompat.getFont(localizedContext, R.font.opensanssemibold)


        // Paints
        val paintAppName = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 22f
            typeface = boldTypeface
        }

        val paintSummary = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 14f
            color = localizedContext.getColor(R.color.draletra_blue)
            typeface = semiBoldTypeface
        }

        // Used for summary.dateText.
        val paintBookName = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 14f
            color = localizedContext.getColor(R.color.pdf_secondary_text)
            typeface = titleTypeface
        }
        
        val paintAuthorName = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 18f
            color = localizedContext.getColor(R.color.pdf_secondary_text)
            typeface = regularTypeface
        }

        val paintBody = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 18f
            typeface = semiBoldTypeface
            color = localizedContext.getColor(R.color.black_text_2)
        }

        val paintTitle = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 20f
            typeface = semiBoldTypeface
            color = localizedContext.getColor(R.color.black_text_3)
        }

        val paintSubtitle = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 14f
            typeface = regularTypeface
            color = localizedContext.getColor(R.color.black_text_3)
        }

        val paintLabel = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 18f
            typeface = semiBoldTypeface
            color = localizedContext.getColor(R.color.black_text_3)
        }

        val paintListWithNumbers = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 14f
            typeface = regularTypeface
            color = localizedContext.getColor(R.color.black_text_3)
        }

        // First page
        var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageIndex).create()
        var currentPage = pdf.startPage(pageInfo)
        var canvas = currentPage.canvas

        val margin = 40f
        // 595 - 2 * 40 = 515, the widest any quote image may be drawn.
        val contentWidth = pageWidth - 2 * margin
        var y = 40f

        // Finishes the current page and starts a new one when the next block does not fit
        fun startNewPageIfNeeded(finalHeight: Int) {
            // Example: y = 780 and a 30-high block gives 810 > 802, so a new page starts at y =
            // 40. A block taller than 762 still goes onto the fresh page in one piece.
            if (y + finalHeight > pageHeight - margin) {
                pdf.finishPage(currentPage)
                pageIndex++
                val newPageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageIndex).create()
                val newPage = pdf.startPage(newPageInfo)
                currentPage = newPage
                canvas = newPage.canvas
                y = margin
            }
        }

        // Lays out content as wrapped lines from cursorToX to the right margin, moves to a new
        // page if the whole layout does not fit, draws it, and advances y by its height plus
        // spacing. Content for which isEmptyText() is true draws nothing and leaves y unchanged.
        fun drawWrappedText(
            content: String,
            paint: TextPaint,
            cursorToX: Float,
            spacing: Float,
        ) {
            if (content.isEmptyText()) return
            // At x = 160 the width is 595 - 160 - 40 = 395, and at the margin it is 515.
            val textWidth = pageWidth - cursorToX - margin

            val staticLayout = StaticLayout.Builder
                .obtain(content, 0, content.length, paint, textWidth.toInt())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()

            startNewPageIfNeeded(staticLayout.height)

            // Draw after a possible page break
            canvas.save()
            canvas.translate(cursorToX, y)
            staticLayout.draw(canvas)
            canvas.restore()

            y = staticLayout.height + spacing + y
        }

        // Draws a 25-unit icon at the left margin with the title beside it, and reserves 45 units
        // before drawing so the header is not split across pages.
        fun drawSectionHeader(
            icon: Bitmap,
            text: String,
            paint: TextPaint,
        ) {
            val iconSize = 25f
            val needed = iconSize.toInt() + 20
            startNewPageIfNeeded(needed)

            val top = y
            // The returned height can be under 25 when the icon is wider than it is tall, because
            // the fit uses the smaller of the two scales.
            val actualHeight = drawBitmapFitted(
                canvas = canvas,
                pageWidth = pageWidth,
                bitmap = icon,
                x = margin,
                y = top,
                maxWidth = iconSize,
                maxHeight = iconSize
            )

            // Text vertically centered next to the icon
            val textVerticalOffset = (actualHeight - paint.textSize) / 2
            val textStartY = textVerticalOffset + top
            val paddingBetweenIconAndText = 6f
            canvas.drawText(text, margin + iconSize + paddingBetweenIconAndText, paint.textSize + textStartY, paint)
            // With a 25-high icon and textSize 20, the baseline falls at top + 22.5, so y becomes
            // max(top + 31, top + 38.5) = top + 38.5.
            y = maxOf(y + iconSize + paddingBetweenIconAndText, paint.textSize + textStartY + 16f)
        }

        // Fetches one image, decodes it downsampled, and draws it centered and scaled to fit.
        // Nothing is drawn when the fetcher returns null.
        suspend fun drawQuoteImage(
            source: PdfImageSource,
            maxWidth: Float,
            maxHeight: Float
        ) {
            // The bytes are decoded twice below: once for size only, then for real.
            val bytes = imageFetcher.fetchImage(source) ?: return

            val targetW = maxWidth.toInt()
            val targetH = maxHeight.toInt()

            // 1) read bounds only
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)

            val srcW = bounds.outWidth
            val srcH = bounds.outHeight

            // 2) calculate sample size (scale by which to divide image)
            var sample = 1
            val halfW = srcW / 2
            val halfH = srcH / 2
            // Example: a 4000x3000 source with a 515x260 target tries halves of 2000x1500. The
            // sample grows to 2 and then 4, and stops because 500 < 515. The decode is then
            // 1000x750.
            while (halfW / sample >= targetW && halfH / sample >= targetH) {
                sample *= 2
            }
            if (sample < 1) sample = 1

            // 3) real decode, immediately scaled
            val opts = BitmapFactory.Options().apply {
                inSampleSize = sample
                // RGB_565 stores two bytes per pixel and no alpha, so any transparent areas are
                // lost.
                inPreferredConfig = Bitmap.Config.RGB_565
                inDither = true
            }

            // If the bytes cannot be decoded, this throws IllegalStateException, which aborts the
            // whole render.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
                ?: error("Decode failed")

            // The full maximum height plus 20 is reserved, even when the image ends up drawn
            // shorter.
            val needed = targetH + 20
            try {
                // 4) drawing
                startNewPageIfNeeded(needed)

                // Capping the width at the bitmap's own width keeps the scale at most 1, so the
                // image is never enlarged; a null x centers it.
                val usedHeight = drawBitmapFitted(
                    canvas = canvas,
                    pageWidth = pageWidth,
                    bitmap = bitmap,
                    x = null,
                    y = y,
                    maxWidth = minOf(maxWidth, bitmap.width.toFloat()),
                    maxHeight = maxHeight
                )

                y = usedHeight + 18f + y
            } finally {
                // 5) free the bitmap right away
                bitmap.recycle()
            }
        }

        // App logo
        val appLogoBitmap = loadDrawableAsBitmap(localizedContext, R.drawable.logo_normal)
        // The logo is fitted into a 100x40 box at the top-left, and its drawn height sets the
        // header row height.
        val logoHeightPx: Float = drawBitmapFitted(canvas, pageWidth, appLogoBitmap, margin, y, 100f, 40f)

        // Summary text
        val summaryText = localizedContext.getString(R.string.my_book_summary)
        val textWidth = paintSummary.measureText(summaryText)

        // Right-aligned: x is the page's right margin minus the measured text width, and the
        // baseline sits 8 units below the logo's vertical middle.
        canvas.drawText(
            summaryText,
            pageWidth - margin - textWidth,
            y + logoHeightPx / 2 + 8f,
            paintSummary
        )

        y += logoHeightPx + 16f

        // Draw a line under the header
        canvas.drawLine(margin, y, pageWidth - margin, y, paintSubtitle)
        y += 40f

        // Cover + description
        var textStartX = margin
        val cover = summary.bookCover
        if (cover != null) {
            val bookImageSize = 100f
            val bookImageHeightPx = 170f
            startNewPageIfNeeded(bookImageHeightPx.toInt())
            drawBitmapFitted(canvas, pageWidth, cover, margin, y, bookImageSize, bookImageHeightPx)
            textStartX = 160f
        }

        // Taken after the possible page break for the cover, so it matches the cover's actual top.
        val coverTop = y

        // Book Category
        drawWrappedText(
            content = summary.dateText,
            paint = paintBookName,
            cursorToX = textStartX,
            spacing = 8f
        )

        //Book Name
        drawWrappedText(
            content = summary.bookTitle,
            paint = paintAppName,
            cursorToX = textStartX,
            spacing = 4f
        )

        //Book Author
        drawWrappedText(
            content = "By ${summary.author}",
            paint = paintAuthorName,
            cursorToX = textStartX,
            spacing = 10f
        )

        //Book stats
        var currentX = textStartX
        val readMinutes = summary.readTime.orEmpty()
        // A finished book shows only the current page count, while an unfinished one shows a
        // fraction such as "120/300".
        val readPage = if (summary.isFinished) summary.currentPages.toString()
        else "${summary.currentPages}/${summary.totalPages}"

        val iconSizePx = 25f
        // Reserves the 45-unit stats row so the icons and numbers stay on one page.
        startNewPageIfNeeded(iconSizePx.toInt() + 20)

        // Draw Pages icon & number
        val pagesIconBitmap = loadDrawableAsBitmap(localizedContext, R.drawable.ic_pages_read_green)
        val iconSize = drawBitmapFitted(canvas, pageWidth, pagesIconBitmap, currentX, y,  25f, 25f)
        val centerY = iconSize / 2 + y
        // The text baseline is 6 units below the icon's vertical center.
        val textYPages = centerY + 6f
        // Text after icon
        val pagesTextX = currentX + 29f
        canvas.drawText(readPage, pagesTextX, textYPages, paintBody)
        // Calculate next column for minutes
        val pageTextWidth = paintBody.measureText(readPage)
        val statColumnSpacing = 40f
        // The time column starts 40 units after the measured page text, so a longer page string
        // pushes it right.
        currentX = pageTextWidth + statColumnSpacing + pagesTextX
        // Draw Minutes icon & number
        val clockBitmap = loadDrawableAsBitmap(localizedContext, R.drawable.ic_read_time_green)
        drawBitmapFitted(canvas, pageWidth, clockBitmap, currentX, y, 25f, 25f)
        canvas.drawText(readMinutes, currentX + 29f, textYPages, paintBody)
        val rowHeight = 25f // max icon height
        val textHeight = paintBody.textSize
        // With textSize 18, this is max(y + 37, y + 34) = y + 37.
        val statsBottom = maxOf(y + rowHeight + 12f, textHeight + y + 16f)

        y = statsBottom

        // adjust if cover is bigger than text
        val coverBottom = coverTop + 170f
        // When a cover is drawn and the text column ends above its bottom, y jumps below the cover
        // so the next section does not overlap it.
        if (summary.bookCover != null && y < coverBottom) {
            y = coverBottom + 20f
        } else {
            y += 20f
        }

        //Reading went
        if (summary.showSummary) {
            val readingWentIcon = loadDrawableAsBitmap(localizedContext, R.drawable.progress_pages_read_blue)

            drawSectionHeader(
                icon = readingWentIcon,
                text = localizedContext.getString(R.string.reading_went),
                paint = paintTitle
            )

            // showSummary must only be true when summaryText is non-null; otherwise this
            // throws.
            drawWrappedText(
                content = summary.summaryText!!,
                paint = paintSubtitle,
                cursorToX = margin, // left aligned
                spacing = 20f
            )
        }

        // Thoughts about this book
        if (!summary.thoughts.isNullOrEmpty()) {
            y += 20f
            val thoughtsBlueIcon = loadDrawableAsBitmap(localizedContext, R.drawable.ic_thoughts_blue)

            drawSectionHeader(
                icon = thoughtsBlueIcon,
                text = localizedContext.getString(R.string.my_thoughts_about_this_book),
                paint = paintTitle
            )
            y += 10f

            summary.thoughts.forEach { (page, thought) ->
                // Each thought under the header
                drawWrappedText(
                    content = "p.$page • $thought",
                    paint = paintListWithNumbers,
                    cursorToX = margin,
                    spacing = 15f
                )
            }
            y += 20f
        }

        //Quotes I liked the most
        if (!summary.quotes.isNullOrEmpty()) {
            val quotesIcon = loadDrawableAsBitmap(localizedContext, R.drawable.ic_quotes_blue)

            drawSectionHeader(
                icon = quotesIcon,
                text = localizedContext.getString(R.string.quotes_i_liked_the_most),
                paint = paintTitle
            )

            y += 10f

            summary.quotes.forEach { (page, quote) ->
                drawWrappedText(
                    content = "p.$page • \"$quote\"",
                    paint = paintListWithNumbers,
                    cursorToX = margin,
                    spacing = 15f
                )
            }
            y += 20f
        }

        // Image quotes I took
        if (!summary.imageQuoteSources.isNullOrEmpty()) {
            val maxHeight = 260f

            // 360 covers the 45-unit header, the 10-unit gap and the 280 reserved for the first
            // image, so the header starts on the same page as that image.
            startNewPageIfNeeded(360)

            val quotesIcon = loadDrawableAsBitmap(localizedContext, R.drawable.ic_quotes_blue)

            drawSectionHeader(
                icon = quotesIcon,
                text = localizedContext.getString(R.string.image_quotes_i_took),
                paint = paintTitle
            )
            y += 10f

            // Images are fetched and drawn one after another, so their order on the page matches
            // the order of the sources.
            for (source in summary.imageQuoteSources) {
                drawQuoteImage(
                    source = source,
                    maxWidth = contentWidth,
                    maxHeight = maxHeight
                )
            }
            y += 20f
        }
        // New words I learned
        val words = summary.newWords
        if (!words.isNullOrEmpty()) {
            val wordsIcon = loadDrawableAsBitmap(localizedContext, R.drawable.ic_words_blue)

            // Draw Icon + Header
            drawSectionHeader(
                icon = wordsIcon,
                text = localizedContext.getString(R.string.new_words_i_learned),
                paint = paintTitle
            )


            y += 10f

            // Each pair draws the word in paintLabel with a 5-unit gap, then the translation below
            // it with a 15-unit gap before the next word.
            for ((word, translation) in words) {
                // Word
                drawWrappedText(
                    content = word,
                    paint = paintLabel,
                    cursorToX = margin,
                    spacing = 5f
                )
                // Translation
                drawWrappedText(
                    content = translation,
                    paint = paintSubtitle,
                    cursorToX = margin,
                    spacing = 15f
                )
            }
        }

        // The open page must be finished before writeTo, or PdfDocument rejects the write.
        pdf.finishPage(currentPage)

        // FileOutputStream replaces any existing file content, and use closes the stream even if
        // writeTo throws.
        FileOutputStream(outputFile).use { pdf.writeTo(it) }
        } finally {
            // Releases the document's native resources on both success and failure.
            pdf.close()
        }
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap at its intrinsic pixel size. The !!
     * throws if the resource cannot be loaded. createBitmap throws if either intrinsic dimension
     * is not positive.
     */
    private fun loadDrawableAsBitmap(context: Context, drawableResId: Int): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, drawableResId)!!

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    companion object {
        /**
         * Scales the bitmap by the smaller of the width and height ratios, so it keeps its aspect
         * ratio and fits inside maxWidth x maxHeight. A bitmap smaller than the box is enlarged.
         * Example: a 200x80 bitmap in a 100x40 box has scale 0.5 and is drawn 100x40. The returned
         * height lets callers advance y by the space actually used.
         */
        private fun drawBitmapFitted(
            canvas: Canvas,
            pageWidth: Int,
            bitmap: Bitmap,
            x: Float?,
            y: Float,
            maxWidth: Float,
            maxHeight: Float,
        ): Float {
            val scaleWidth  = maxWidth  / bitmap.width
            val scaleHeight = maxHeight / bitmap.height
            val scale       = minOf(scaleWidth, scaleHeight)

            val newWidth  = bitmap.width  * scale
            val newHeight = bitmap.height * scale

            // Centered horizontally when no x is given
            val drawX = x ?: ((pageWidth - newWidth) / 2)

            // A null source rect draws the whole bitmap, and a null paint uses default drawing
            // settings.
            canvas.drawBitmap(
                bitmap,
                null,
                RectF(drawX, y, drawX + newWidth, y + newHeight),
                null
            )
            return newHeight      // returns the actual height
        }
    }
}
