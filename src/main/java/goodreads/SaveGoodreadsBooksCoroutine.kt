/*
 * Creates collections for the imported books, then initializes bookshelves only for books that are
 * new to the library.
 */
package goodreads

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.SaveGoodreadsBooksUseCase

class SaveGoodreadsBooksCoroutine(
    private val useCase: SaveGoodreadsBooksUseCase,
    private val books: List<BookModel>,
    private val names: CollectionData.Names
) {
    suspend fun run(): Any? {
        // The library is read before createCollections runs, so books added by that call still
        // count as newly imported.
        val existingIds = useCase.shelfLibraryRepository.loadLibrary().books.mapTo(HashSet()) { it.id }
        // Books with a null localId are dropped; for example, ids {1, 2, 3} against library ids
        // {2} leave {1, 3}.
        val importedIds = books.mapNotNullTo(HashSet()) { it.localId }.also { it.removeAll(existingIds) }
        useCase.addBookToCollectionUseCase.createCollections(books, names)
        return useCase.initializeImportedBookshelvesUseCase(importedIds)
    }
}
