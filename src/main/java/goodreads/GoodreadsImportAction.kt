/*
 * Uploads the multipart part together with the collection item requests through the use case's
 * book search repository and returns that call's result.
 */
package goodreads

import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import okhttp3.MultipartBody

class GoodreadsImportAction(
    private val useCase: ImportGoodReadsBooksUseCase,
    private val part: MultipartBody.Part,
    private val items: List<NewCollectionItemRequestDto>
) {
    suspend fun run() =
        useCase.bookSearchRepository.uploadBookCover(part, items)
}
