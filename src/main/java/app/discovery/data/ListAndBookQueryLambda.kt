/*
 * Each branch prepares its own statement, binds the stored id at position 1, and closes the
 * statement in a finally block. Results come back as Any?, so the caller must know the variant in
 * order to cast: Unit for the delete, a nullable list entity or a nullable book entity for the
 * reads. Each read branch takes a single step, so it returns the first matching row or null.
 */
package app.discovery.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity

// Variant 0 removes a list's book links, 1 loads a list by id, anything else loads a book by id.
internal class ListAndBookQueryLambda(
    private val variant: Int,
    private val listId: Long,
) : suspend (SQLiteConnection) -> Any? {

    /**
     * Every branch ends in a return inside its own try, so no path leaves the method without
     * passing through that branch's finally.
     */
    override suspend fun invoke(connection: SQLiteConnection): Any? {
        // Variant is compared only to 0 and 1, so values such as 2 or -5 both reach the book
        // lookup.
        when (variant) {
            // The delete binds the id as listId and does not check how many rows were removed, so
            // removing zero rows is accepted too.
            0 -> { val statement = connection.prepare("DELETE FROM discovery_list_books WHERE listId = ?"); try {  val _argIndex = 1
                // The step is what actually runs the DELETE; preparing and binding alone change
                // nothing in the table.
                statement.bindLong(_argIndex, listId); statement.step(); return Unit  } finally { statement.close() } }
            // Unlike the catalog queries, this read has no active or isInCatalog filter, so
            // inactive lists are returned as well.
            1 -> { val statement = connection.prepare("SELECT * FROM discovery_lists WHERE id = ?"); try {  val _argIndex = 1
                // Column positions are resolved by name before stepping; a column missing from the
                // table makes getColumnIndexOrThrow throw, and the finally still closes the
                // statement.
                statement.bindLong(_argIndex, listId); val _columnIndexOfId = getColumnIndexOrThrow(statement, "id"); val _columnIndexOfName = getColumnIndexOrThrow(statement, "name"); val _columnIndexOfDescription = getColumnIndexOrThrow(statement, "description"); val _columnIndexOfSponsored = getColumnIndexOrThrow(statement, "sponsored"); val _columnIndexOfFeatured = getColumnIndexOrThrow(statement, "featured"); val _columnIndexOfActive = getColumnIndexOrThrow(statement, "active"); val _columnIndexOfCreatedAt = getColumnIndexOrThrow(statement, "createdAt"); val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(statement, "updatedAt"); val _columnIndexOfCatalogPosition = getColumnIndexOrThrow(statement, "catalogPosition"); val _columnIndexOfIsInCatalog = getColumnIndexOrThrow(statement, "isInCatalog"); val _result: DiscoveryListEntity?
                if (statement.step()) { val _tmpId: Long; _tmpId = statement.getLong(_columnIndexOfId); val _tmpName: String; _tmpName = statement.getText(_columnIndexOfName); val _tmpDescription: String?; if (statement.isNull(_columnIndexOfDescription)) { _tmpDescription = null } else { _tmpDescription = statement.getText(_columnIndexOfDescription) }; val _tmpSponsored: Boolean; val _tmp: Int; _tmp = statement.getLong(_columnIndexOfSponsored).toInt(); _tmpSponsored = _tmp != 0; val _tmpFeatured: Boolean; val _tmp_1: Int; _tmp_1 = statement.getLong(_columnIndexOfFeatured).toInt(); _tmpFeatured = _tmp_1 != 0; val _tmpActive: Boolean; val _tmp_2: Int; _tmp_2 = statement.getLong(_columnIndexOfActive).toInt(); _tmpActive = _tmp_2 != 0; val _tmpCreatedAt: String?; if (statement.isNull(_columnIndexOfCreatedAt)) { _tmpCreatedAt = null } else { _tmpCreatedAt = statement.getText(_columnIndexOfCreatedAt) }; val _tmpUpdatedAt: String?; if (statement.isNull(_columnIndexOfUpdatedAt)) { _tmpUpdatedAt = null } else { _tmpUpdatedAt = statement.getText(_columnIndexOfUpdatedAt) }; val _tmpCatalogPosition: Int; _tmpCatalogPosition = statement.getLong(_columnIndexOfCatalogPosition).toInt(); val _tmpIsInCatalog: Boolean; val _tmp_3: Int; _tmp_3 = statement.getLong(_columnIndexOfIsInCatalog).toInt(); _tmpIsInCatalog = _tmp_3 != 0; _result = DiscoveryListEntity(id = _tmpId, name = _tmpName, description = _tmpDescription, sponsored = _tmpSponsored, featured = _tmpFeatured, active = _tmpActive, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt, catalogPosition = _tmpCatalogPosition, isInCatalog = _tmpIsInCatalog) } else { _result = null }
                // The result is null when no row has that id. Otherwise flags map nonzero to true,
                // so a stored sponsored of 1 gives true and 0 gives false, and nullable text
                // columns are checked with isNull before they are read.
                return _result  } finally { statement.close() } }
            else -> { val statement = connection.prepare("SELECT * FROM discovery_books WHERE id = ?"); try {  val _argIndex = 1
                // The same stored id, named listId, is bound here as the book id. Title and author
                // are read with getText and no null check, while every other text column, plus the
                // pages and popularity numbers, is checked with isNull first.
                statement.bindLong(_argIndex, listId); val _columnIndexOfId = getColumnIndexOrThrow(statement, "id"); val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title"); val _columnIndexOfAuthor = getColumnIndexOrThrow(statement, "author"); val _columnIndexOfPages = getColumnIndexOrThrow(statement, "pages"); val _columnIndexOfIsbn = getColumnIndexOrThrow(statement, "isbn"); val _columnIndexOfDescription = getColumnIndexOrThrow(statement, "description"); val _columnIndexOfEditorNotes = getColumnIndexOrThrow(statement, "editorNotes"); val _columnIndexOfSpineUrl = getColumnIndexOrThrow(statement, "spineUrl"); val _columnIndexOfCoverUrl = getColumnIndexOrThrow(statement, "coverUrl"); val _columnIndexOfGenre = getColumnIndexOrThrow(statement, "genre"); val _columnIndexOfPopularity = getColumnIndexOrThrow(statement, "popularity"); val _columnIndexOfCreatedAt = getColumnIndexOrThrow(statement, "createdAt"); val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(statement, "updatedAt"); val _result: DiscoveryBookEntity?
                if (statement.step()) { val _tmpId: Long; _tmpId = statement.getLong(_columnIndexOfId); val _tmpTitle: String; _tmpTitle = statement.getText(_columnIndexOfTitle); val _tmpAuthor: String; _tmpAuthor = statement.getText(_columnIndexOfAuthor); val _tmpPages: Int?; if (statement.isNull(_columnIndexOfPages)) { _tmpPages = null } else { _tmpPages = statement.getLong(_columnIndexOfPages).toInt() }; val _tmpIsbn: String?; if (statement.isNull(_columnIndexOfIsbn)) { _tmpIsbn = null } else { _tmpIsbn = statement.getText(_columnIndexOfIsbn) }; val _tmpDescription: String?; if (statement.isNull(_columnIndexOfDescription)) { _tmpDescription = null } else { _tmpDescription = statement.getText(_columnIndexOfDescription) }; val _tmpEditorNotes: String?; if (statement.isNull(_columnIndexOfEditorNotes)) { _tmpEditorNotes = null } else { _tmpEditorNotes = statement.getText(_columnIndexOfEditorNotes) }; val _tmpSpineUrl: String?; if (statement.isNull(_columnIndexOfSpineUrl)) { _tmpSpineUrl = null } else { _tmpSpineUrl = statement.getText(_columnIndexOfSpineUrl) }; val _tmpCoverUrl: String?; if (statement.isNull(_columnIndexOfCoverUrl)) { _tmpCoverUrl = null } else { _tmpCoverUrl = statement.getText(_columnIndexOfCoverUrl) }; val _tmpGenre: String?; if (statement.isNull(_columnIndexOfGenre)) { _tmpGenre = null } else { _tmpGenre = statement.getText(_columnIndexOfGenre) }; val _tmpPopularity: Int?; if (statement.isNull(_columnIndexOfPopularity)) { _tmpPopularity = null } else { _tmpPopularity = statement.getLong(_columnIndexOfPopularity).toInt() }; val _tmpCreatedAt: String?; if (statement.isNull(_columnIndexOfCreatedAt)) { _tmpCreatedAt = null } else { _tmpCreatedAt = statement.getText(_columnIndexOfCreatedAt) }; val _tmpUpdatedAt: String?; if (statement.isNull(_columnIndexOfUpdatedAt)) { _tmpUpdatedAt = null } else { _tmpUpdatedAt = statement.getText(_columnIndexOfUpdatedAt) }; _result = DiscoveryBookEntity(id = _tmpId, title = _tmpTitle, author = _tmpAuthor, pages = _tmpPages, isbn = _tmpIsbn, description = _tmpDescription, editorNotes = _tmpEditorNotes, spineUrl = _tmpSpineUrl, coverUrl = _tmpCoverUrl, genre = _tmpGenre, popularity = _tmpPopularity, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt) } else { _result = null }
                // Pages and popularity are read as Long and narrowed with toInt, so a stored 320
                // stays 320 and a null stays null. The finally closes the statement before the
                // entity or null reaches the caller.
                return _result  } finally { statement.close() } }
        }
    }
}
