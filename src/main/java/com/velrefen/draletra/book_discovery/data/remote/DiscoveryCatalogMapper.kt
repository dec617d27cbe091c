/*
 * Turns catalog list rows from the API into a DiscoveryCatalogSnapshot of list, book and list-book
 * membership entities. toSnapshot walks the rows in order and checks each one with require and
 * requireNotNull, so one bad row aborts the whole snapshot with IllegalArgumentException.
 * htmlToPlainText strips markup from description, notes and genre text. Books are deduplicated
 * across lists by id and memberships by the (listId, bookId) pair, and LinkedHashMaps keep them in
 * feed order.
 */
package com.velrefen.draletra.book_discovery.data.remote

import android.os.Build
import android.text.Html
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryCatalogSnapshot
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity

object DiscoveryCatalogMapper {

    @JvmStatic
    fun htmlToPlainText(html: String?): String? {
        // A null input stays null, and markup that renders to only whitespace becomes null too, so
        // "<p> </p>" yields null rather than "".
        if (html == null) return null
        // API 24 and later need an explicit mode; older releases only have the deprecated
        // one-argument overload.
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        val plain = spanned.toString().trim()
        return plain.takeIf { it.isNotEmpty() }
    }

    /**
     * Builds local entities from API rows. Invalid inputs throw [IllegalArgumentException].
     */
    @JvmStatic
    fun toSnapshot(
        lists: List<DiscoveryListDto?>,
        isFullySynced: Boolean,
    ): DiscoveryCatalogSnapshot {
        val listEntities = ArrayList<DiscoveryListEntity>(lists.size)
        val booksById = LinkedHashMap<Long, DiscoveryBookEntity>()
        val membershipByKey = LinkedHashMap<Pair<Long, Long>, DiscoveryListBookEntity>()
        val seenListIds = HashSet<Long>()

        // listIndex becomes catalogPosition, so inactive lists still take up a position.
        lists.forEachIndexed { listIndex, listDto ->
            requireNotNull(listDto)
            val listId = requireNotNull(listDto.id)
            // A zero or negative id fails, and so does a repeated id, because add returns false
            // the second time.
            require(listId > 0L && seenListIds.add(listId))

            // A missing active flag throws, and any positive value counts as active.
            val active = requireNotNull(listDto.active) > 0
            val name = requireNotNull(listDto.name)
            require(name.isNotBlank())

            val listEntity = DiscoveryListEntity(
                id = listId,
                name = name,
                description = htmlToPlainText(listDto.description),
                sponsored = (listDto.sponsored ?: 0) > 0,
                featured = (listDto.featured ?: 0) > 0,
                active = active,
                createdAt = listDto.createdAt,
                updatedAt = listDto.updatedAt,
                catalogPosition = listIndex,
                isInCatalog = isFullySynced,
            )
            listEntities.add(listEntity)

            // Inactive lists are kept in the snapshot, but their books are never read, so their
            // books field may even be null.
            if (!active) return@forEachIndexed

            requireNotNull(listDto.books).forEachIndexed { bookFeedIndex, bookDto ->
                requireNotNull(bookDto)
                val bookId = requireNotNull(bookDto.id)
                require(bookId > 0L)
                val pivot = requireNotNull(bookDto.pivot)
                // The pivot must point back at the enclosing list and at the same book.
                require(pivot.listId == listId && pivot.bookId == bookId)
                // The entity is built, and its title checked, on every occurrence, but only the
                // first one is stored. Pages is parsed after trimming, so " 12 " gives 12, while
                // "-3" or "abc" gives null.
                booksById.putIfAbsent(
                    bookId,
                    DiscoveryBookEntity(
                        id = bookId,
                        title = requireNotNull(bookDto.title).also { require(it.isNotBlank()) },
                        author = requireNotNull(bookDto.author),
                        pages = bookDto.pages?.trim()?.toIntOrNull()?.takeIf { p -> p >= 0 },
                        isbn = bookDto.isbn?.trim()?.takeIf { it.isNotEmpty() },
                        description = htmlToPlainText(bookDto.description),
                        editorNotes = htmlToPlainText(bookDto.editorNotes),
                        spineUrl = bookDto.bookSpine?.takeIf { it.isNotBlank() },
                        coverUrl = bookDto.cover?.takeIf { it.isNotBlank() },
                        genre = htmlToPlainText(bookDto.genre),
                        popularity = bookDto.popularity,
                        createdAt = bookDto.createdAt,
                        updatedAt = bookDto.updatedAt,
                    ),
                )
                // If a book repeats within one list, its first feed index wins, but pivot.order is
                // still required on every occurrence.
                membershipByKey.putIfAbsent(
                    listId to bookId,
                    DiscoveryListBookEntity(
                        listId = listId,
                        bookId = bookId,
                        responsePosition = bookFeedIndex,
                        pivotOrder = requireNotNull(pivot.order),
                        featured = (pivot.featured ?: 0) > 0,
                        sponsored = (pivot.sponsored ?: 0) > 0,
                    ),
                )
            }
        }

        return DiscoveryCatalogSnapshot(
            lists = listEntities,
            books = booksById.values.toList(),
            memberships = membershipByKey.values.toList(),
        )
    }
}
