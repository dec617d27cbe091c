package loaders

import android.content.Context
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import constraints.ShelfConstraintsProvider

/**
 * Gives the shelf layout constraints the app lays out and saves its shelves with: one row 400 wide,
 * as the bookshelf view's. The Koin definitions hand it out as the imported-shelves constraints
 * (kind 3), the widget's (kind 4) and the bitmap renderer's provider (kind 5); every kind answers
 * the same.
 */
class ContextBoundLoader(private val context: Context, val kind: Int) : ShelfConstraintsProvider, () -> Any? {
    override fun invoke(): ShelfLayoutConstraints = ShelfLayoutConstraints(400.0)
}
