/*
 * Starts a confetti burst on the dialog, loads the book cover and shows the book's total read
 * time, then reveals three groups of views one after another with pauses between them. The click
 * listeners are attached only at the end, about 2600 ms in (1200 + 600 + 800). If this coroutine
 * is cancelled before then, the continue, share and add-ratings views never get these listeners.
 */
package app.dalmefen

import app.quotes.MultiActionClickListener
import com.velrefen.draletra.fadeIn as animateIn
import com.velrefen.draletra.formatDurationShort as formatReadTime
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import kotlinx.coroutines.delay
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import java.util.concurrent.TimeUnit

internal suspend fun DalmeFenAnimationCoroutine(
    binding: DalmeFenDialogBinding,
    book: BookModel,
    dialog: DalmeFenDialog
) = binding.run {
    val colors = listOf(16572810, 16740973, 16003181, 11832815)
    val position = Position.Relative(-0.2, 0.0)
    val unit = TimeUnit.MILLISECONDS
    // Konfetti's Emitter(2000 ms).max(100): emitting time 2000, 100 / 2000 ms = 0.02 per ms.
    val emitterConfig = Emitter(2000L, unit).max(100)
    konfetti.start(Party(speed = 30f, colors = colors, position = position, emitter = emitterConfig))
    reflectImg.loadBookCover(book)
    // A session whose readTime is null counts as 0, and an empty session list gives a total of 0.
    val totalBookReadTime = book.sessionList.sumOf { it.readTime ?: 0L }
    readTimeTv.text = formatReadTime(totalBookReadTime)
    // Reveal the views in stages after the confetti burst.
    delay(1200L)
    readTimeTv.animateIn(200L)
    totalReadTimeTv.animateIn(200L)
    timeImg.animateIn(200L)
    delay(600L)
    rateBookTv.animateIn(200L)
    rateBar.animateIn(200L)
    addMoreRatingsTv.animateIn(200L)
    delay(800L)
    continueBtn.animateIn(200L)
    shareBtn.animateIn(200L)

    continueBtn.setOnClickListener(DalmeFenClickListener(binding, dialog, book))
    shareBtn.setOnClickListener(MultiActionClickListener(12, dialog, binding))

    addMoreRatingsTv.setOnClickListener(DalmeFenClickListener(dialog, book, binding))
}
