/*
 * Fills a discovery card view from a DiscoveryCard and stores the book and cover size as the root
 * view's tag, so a repeat call with equal content skips the text and cover work. Only the
 * sponsored badge is set on every call.
 */
package com.velrefen.draletra.book_discovery.presentation.discovery

import androidx.core.view.isVisible
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCard
import com.velrefen.draletra.book_discovery.presentation.common.loadCover
import com.velrefen.draletra.databinding.DiscoveryCardBinding
import app.discovery4.BoundCardContent
import textutils.isBlankText

internal fun DiscoveryCardBinding.bindDiscoveryCard(
    card: DiscoveryCard,
    coverWidthPx: Int,
    coverHeightPx: Int,
) {
    val book = card.book
    val genre = book.genre
    val editorialNote = book.editorialNote

    val content = BoundCardContent(
        book = book,
        coverWidth = coverWidthPx,
        coverHeight = coverHeightPx,
    )
    // Skip rebinding when the same book and cover size are already shown.
    if (rootView.tag != content) {
        rootView.tag = content

        // A zero or negative size, such as an unmeasured view, leaves the cover unloaded.
        if (coverWidthPx > 0 && coverHeightPx > 0) {
            cover.loadCover(book, centerCrop = true, coverWidthPx, coverHeightPx)
        }
        title.text = book.title
        author.text = book.author
        // A null or non-positive page count, such as 0, gives null text, which hides the line.
        this.metadata.text = book.pageCount
            ?.takeIf { it > 0 }
            ?.let { pageCount ->
                rootView.context.getString(R.string.discovery_pages, pageCount)
            }
        this.metadata.isVisible = !this.metadata.text.isNullOrEmpty()
        this.genre.text = genre
        this.genre.isVisible = genre != null && !isBlankText(genre)
        editorial.text = editorialNote
        editorial.isVisible = editorialNote != null && !isBlankText(editorialNote)
        // The label shows and hides together with the note.
        editorialLabel.isVisible = editorial.isVisible
    }
    // This sits outside the tag check because the sponsored flag is not part of the tag.
    sponsored.isVisible = card.hasSponsoredEntry
}
