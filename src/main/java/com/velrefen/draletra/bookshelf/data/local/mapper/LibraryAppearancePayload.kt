package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import kotlinx.serialization.Serializable

@Serializable
internal data class LibraryAppearancePayload(
    val style: String,
    val accents: List<String>,
    val revision: Long,
) {
    fun toDomain(): LibraryShelfAppearance {
        val style = ShelfStyle.valueOf(this.style)
        // Disabled accents are dropped on read, and repeated names collapse into one set entry.
        val accents = this.accents.map { ShelfAccent.valueOf(it) }.filter { it.isEnabled }.toSet()
        return LibraryShelfAppearance(style, accents, revision)
    }

    companion object {
        /**
         * Sorting the names means the same accent set always encodes to the same list.
         */
        fun from(value: LibraryShelfAppearance) = LibraryAppearancePayload(
            style = value.style.name,
            accents = value.accents.map { it.name }.sorted(),
            revision = value.revision,
        )
    }
}
