/*
 * Derives display values from the nullable volumeInfo: the title, one comma-joined author string
 * and a single cover image string.
 */
package com.velrefen.draletra.models.googleBook

import androidx.annotation.Keep

@Keep
class GoogleBookModel {
    var volumeInfo: GoogleBookVolume? = null
    /**
     * The getter reads only volumeInfo.title, so the result is null whenever volumeInfo is null.
     */
    var title: String? = null
        get() = volumeInfo?.title
    val author: String
        get() {
            val stringBuilder = StringBuilder()
            volumeInfo?.authors?.let { authors ->
                for (auth in authors) {
                    stringBuilder.append(auth)
                    stringBuilder.append(", ")
                }
            }
            // Each author is followed by ", ", so the last two characters are cut: ["A", "B"]
            // becomes "A, B", and no authors gives "".
            return if (stringBuilder.isNotEmpty())
                stringBuilder.substring(0, stringBuilder.length - 2)
            else stringBuilder.toString()
        }
    val image: String
        get() {
            return if (volumeInfo?.imageLinks?.medium != null)
                volumeInfo?.imageLinks?.medium!!
            else if (volumeInfo?.imageLinks?.thumbnail != null)
                // The zoom=1 text in the thumbnail becomes zoom=10; with no image string at all,
                // image is "".
                volumeInfo?.imageLinks?.thumbnail?.replace("zoom=1", "zoom=10")!!
            else if (volumeInfo?.imageLinks?.smallThumbnail != null)
                volumeInfo?.imageLinks?.smallThumbnail!!
            else
                ""
        }
}
