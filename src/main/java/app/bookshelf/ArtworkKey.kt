/*
 * Value key made of two optional artwork strings and a software flag; equality compares all three
 * fields.
 */
package app.bookshelf

internal data class ArtworkKey(
    val primary: String?,
    val fallbackCover: String?,
    val software: Boolean,
)
