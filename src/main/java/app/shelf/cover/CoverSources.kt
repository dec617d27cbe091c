/*
 * Holds nullable candidate values for one cover, one per source kind.
 */
package app.shelf.cover

data class CoverSources(
    val personal: String?,
    val image: String?,
    val cover: String?,
    val synced: String?,
    val placeholder: Int?
)
