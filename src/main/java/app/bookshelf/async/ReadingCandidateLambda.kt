/*
 * Looks up one book by id in the freshly loaded library and accepts it as a reading candidate only
 * when its status is READING or UNSTARTED.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateReadingCandidateUseCase

internal fun interface ReadingCandidateLambda {

    suspend operator fun invoke(): ShelfResult<ShelfBook>

}

internal fun ReadingCandidateLambda(
    useCase: ValidateReadingCandidateUseCase,
    bookId: String,
): ReadingCandidateLambda = ReadingCandidateLambda {
    // An unknown id and a book with any other status both end as null here, and each yields
    // NO_ELIGIBLE_BOOKS.
    val book = useCase.libraryRepository.loadLibrary()
        .books
        .firstOrNull { candidate -> candidate.id == bookId }
        ?.takeIf { candidate ->
            candidate.status == ShelfBookStatus.READING ||
                candidate.status == ShelfBookStatus.UNSTARTED
        }
    if (book != null) {
        ShelfResult.Success(book)
    } else {
        ShelfResult.Failure(ShelfFailure.NO_ELIGIBLE_BOOKS)
    }
}
