/*
 * Holds a Goodreads timestamp parser, an output date pattern, and lowercase keyword lists for
 * ebook, audio and digital formats and for audiobook tags; the class declares no methods.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.converter

import java.text.SimpleDateFormat
import java.util.Locale

internal class GoodreadsBooksConverter {
    /**
     * Parses timestamps such as "Tue Jun 10 14:30:00 -0700 2025"; Locale.ENGLISH keeps day and
     * month names parseable whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat(
        "EEE MMM dd HH:mm:ss Z yyyy",
        Locale.ENGLISH
    )

    private val dateFormatPattern = "dd MMM yyy"
    /**
     * Longer phrases such as "kindle edition" come before the shorter words they contain.
     */
    private val ebookKeywords = listOf(
        "kindle edition",
        "kindle",
        "ebook",
        "e-book",
        "nook",
        "kobo",
        "epub",
        "pdf",
        "ibooks",
        "digital"
    )

    private val audioKeywords = listOf(
        "audible audio",
        "audiobook",
        "audio cd",
        "mp3 cd",
        "audio cassette",
        "cassette tape",
        "cassette",
        "audible"
    )

    private val audiobookTags = listOf(
        "audiobooks",
        "audible",
        "audio-books",
        "audio books"
    )

    private val digitalKeywords = listOf(
        "kindle",
        "ebooks",
        "e-books",
        "kobo",
        "nook",
        "digital"
    )
}
