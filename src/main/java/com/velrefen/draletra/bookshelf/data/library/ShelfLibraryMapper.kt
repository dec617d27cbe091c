/*
 * Declares a mapper class holding a private access-ordered map.
 */
package com.velrefen.draletra.bookshelf.data.library

class ShelfLibraryMapper {
    private val entries = LinkedHashMap<Any, Any?>(16, 0.75f, true)

}
