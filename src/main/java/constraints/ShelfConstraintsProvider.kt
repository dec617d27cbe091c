package constraints

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints

/** Gives the layout constraints (row width and spacing) that shelves are placed with right now. */
fun interface ShelfConstraintsProvider {
    operator fun invoke(): ShelfLayoutConstraints
}
