/*
 * Holds books and collections, rejects duplicate ids at construction, and answers lookups by
 * collection key, where AllBooks covers every book.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfLibrarySnapshot(
    val books: List<ShelfBook>,
    val collections: List<ShelfCollection>
) {
    init {
        // Throws IllegalArgumentException on repeated book ids, e.g. ids a, a, b give 2 distinct
        // against 3.
        require(books.map(ShelfBook::id).distinct().size == books.size)
        require(collections.map(ShelfCollection::id).distinct().size == collections.size)
    }

    fun booksFor(key: ShelfCollectionKey): List<ShelfBook> = when (key) {
        ShelfCollectionKey.AllBooks -> books
        is ShelfCollectionKey.Collection -> books.filter { key.id in it.collectionIds }
    }

    fun hasCollection(key: ShelfCollectionKey): Boolean = when (key) {
        ShelfCollectionKey.AllBooks -> true
        is ShelfCollectionKey.Collection -> collections.any { it.id == key.id }
    }

    fun collectionKindFor(key: ShelfCollectionKey): ShelfCollectionKind? {
        // Yields null for AllBooks and for an id with no matching collection.
        val collectionKey = key as? ShelfCollectionKey.Collection ?: return null
        return collections.firstOrNull { it.id == collectionKey.id }?.kind
    }
}
