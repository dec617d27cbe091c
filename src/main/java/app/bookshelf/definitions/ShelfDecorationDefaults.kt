package app.bookshelf.definitions

import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import java.util.UUID

/** The app's ShelfIdGenerator (definition 2 of ShelfUseCaseDefinitions): a random UUID per row, group or item. */
class ShelfDecorationDefaults : ShelfIdGenerator {
    override fun nextId(): String = UUID.randomUUID().toString()
}
