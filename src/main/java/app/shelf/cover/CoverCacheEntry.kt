/*
 * Cached outcome of a ratio read; a null ratio may be retried after retryAt.
 */
package app.shelf.cover

data class CoverCacheEntry(val ratio: Double?, val retryAt: Long) {
    override fun toString(): String = "Entry(ratio=$ratio, retryAt=$retryAt)"
}
