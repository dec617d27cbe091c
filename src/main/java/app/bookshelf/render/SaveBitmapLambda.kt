/*
 * Computes the shelf scene for an edit session by handing the commit use case's layout engine the
 * session's arrangement, the books of its collection keyed by id, its book appearances,
 * constraints and access, and the decoration catalog.
 */
package app.bookshelf.render

import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase

/** Lays out the whole edited arrangement before a commit; a layout failure stops the commit. */
internal class SaveBitmapLambda(
    private val useCase: CommitShelfEditUseCase,
    private val session: ShelfEditSession,
    private val library: ShelfLibrarySnapshot,
    private val decorations: ShelfDecorationCatalog,
) {
    /**
     * associateBy keeps the last book for each id, so if two books share an id only the later is
     * laid out; the ShelfResult is returned as it is.
     */
    operator fun invoke(): ShelfResult<ShelfScene> = useCase.layoutEngine.layout(
        session.arrangement,
        library.booksFor(session.arrangement.collection).associateBy { it.id },
        session.bookAppearances,
        decorations,
        session.constraints,
        access = session.access,
    )
}
