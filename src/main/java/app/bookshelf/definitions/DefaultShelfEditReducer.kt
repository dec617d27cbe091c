package app.bookshelf.definitions

import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import kotlin.random.Random

/** The ShelfRandom that ShelfDefinitions(24) binds: the shelf's placement and the TBR wheel draw from it. */
class DefaultShelfEditReducer : ShelfRandom {
    override fun nextInt(bound: Int): Int = Random.nextInt(bound)
}
