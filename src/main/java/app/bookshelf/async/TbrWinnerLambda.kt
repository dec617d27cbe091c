/*
 * Rechecks a TBR spin's winner against the freshly loaded library. The book is returned only if
 * the spin's collection still exists with kind TO_READ, the winner still lists that collection,
 * and its status is UNSTARTED or READING. Otherwise the result is NO_ELIGIBLE_BOOKS.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.model.TbrSpin
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateTbrWinnerUseCase

internal fun interface TbrWinnerLambda {

    suspend operator fun invoke(): ShelfResult<ShelfBook>

}

internal fun TbrWinnerLambda(
    useCase: ValidateTbrWinnerUseCase,
    spin: TbrSpin,
): TbrWinnerLambda = TbrWinnerLambda {
    val response = useCase.libraryRepository.loadLibrary()
    // Each condition short-circuits to null. For example, if the collection's kind is no longer
    // TO_READ, no book is searched and the result is a failure.
    val current = response
        .takeIf { library ->
            library.collections.any { collection ->
                collection.id == spin.collectionId &&
                    collection.kind == ShelfCollectionKind.TO_READ
            }
        }
        ?.books
        ?.firstOrNull { book ->
            book.id == spin.winner.id && spin.collectionId in book.collectionIds
        }
        ?.takeIf { winner ->
            winner.status == ShelfBookStatus.UNSTARTED ||
                winner.status == ShelfBookStatus.READING
        }
    // The success carries the library's copy of the book rather than spin.winner, so it reflects
    // the loaded data.
    if (current != null) {
        ShelfResult.Success(current)
    } else {
        ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
    }
}
