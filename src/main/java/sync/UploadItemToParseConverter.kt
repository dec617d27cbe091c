package sync

import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.network.datasource.LibraryUploadItem

/**
 * Copies an upload item into its Parse object: type 0 for a book, any other type for a reading session.
 */
class UploadItemToParseConverter(
    private val item: LibraryUploadItem,
    private val type: Int
) : (Any) -> Unit {
    override fun invoke(parse: Any) {
        // Type and item must agree: type 0 needs a Book item and BookParse, other types a Session
        // item and ReadingSessionParse; a mismatch throws ClassCastException.
        if (type == 0) {
            (parse as BookParse).convertToParse(
                (item as LibraryUploadItem.Book).payload.book,
                System.currentTimeMillis()
            )
        } else {
            val rsp = parse as ReadingSessionParse
            val snap = (item as LibraryUploadItem.Session).snapshot
            rsp.convertToParse(snap.toReadingSessionModel())
            // Deleted flag and sync date are set after convertToParse, so these values win.
            rsp.isDeleted = snap.isDeleted
            rsp.syncDate = System.currentTimeMillis()
        }
    }
}
