package bookshelf

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession

/** Everything one shelf layout pass needs, as bundled by ShelfLayoutCombiner. */
data class ShelfLayoutInput(
    val state: BookshelfState,
    val catalog: ShelfDecorationCatalog,
    val session: ShelfEditSession?,
    val rowLimit: Int,
    val minimumRows: Int,
    val constraints: ShelfLayoutConstraints,
)
