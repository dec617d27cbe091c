/*
 * Pairs a discovery book with its cover width and height.
 */
package app.discovery4

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook

data class BoundCardContent(
    val book: DiscoveryBook,
    val coverWidth: Int,
    val coverHeight: Int
)
