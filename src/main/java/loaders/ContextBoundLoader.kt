package loaders

import android.content.Context
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import constraints.ShelfConstraintsProvider

/**
 * Reads the shelf layout constraints from [context]: one row spans the screen's width in dp. The
 * Koin definitions hand it out as the imported-shelves constraints (kind 3), the widget's and the
 * bitmap renderer's provider (kind 5); every kind answers the same.
 */
class ContextBoundLoader(private val context: Context, val kind: Int) : ShelfConstraintsProvider, () -> Any? {
    override fun invoke(): ShelfLayoutConstraints = context.resources.displayMetrics.run {
        ShelfLayoutConstraints(rowWidth = (widthPixels / density).toDouble().coerceAtLeast(1.0))
    }
}
