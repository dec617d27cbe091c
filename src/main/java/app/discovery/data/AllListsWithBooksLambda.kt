/*
 * Loads all lists that are active and in the catalog, each paired with its books. One prepared
 * statement is read twice. The first pass fills a map from list id to an empty book list, and the
 * dao's fetchBooksRelation then receives that map. After a reset, the second pass builds each list
 * entity and pairs it with the book list stored under its id. The map is the only state shared by
 * the two passes and the dao call.
 */
package app.discovery.data

import androidx.collection.LongSparseArray
import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation

internal class AllListsWithBooksLambda(
    private val dao: DiscoveryCatalogDao_Impl,
) : suspend (SQLiteConnection) -> List<DiscoveryListRelation> {

    override suspend fun invoke(connection: SQLiteConnection): List<DiscoveryListRelation> {
        // Rows come back sorted by catalogPosition, with ties broken by id, and the result list
        // keeps that order; for example, (position, id) pairs (2, 7), (1, 9) and (1, 3) come out
        // as ids 3, 9, 7.
        val statement = connection.prepare("SELECT * FROM discovery_lists WHERE isInCatalog = 1 AND active = 1 ORDER BY catalogPosition, id");
        try {
            // Column positions are looked up by name once, before any step, so a missing column
            // throws here before the map or the dao are touched.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id");
            val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name");
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(statement, "description");
            val _columnIndexOfSponsored: Int = getColumnIndexOrThrow(statement, "sponsored");
            val _columnIndexOfFeatured: Int = getColumnIndexOrThrow(statement, "featured");
            val _columnIndexOfActive: Int = getColumnIndexOrThrow(statement, "active");
            val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(statement, "createdAt");
            val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(statement, "updatedAt");
            val _columnIndexOfCatalogPosition: Int = getColumnIndexOrThrow(statement, "catalogPosition");
            val _columnIndexOfIsInCatalog: Int = getColumnIndexOrThrow(statement, "isInCatalog");
            val _collectionBooks: LongSparseArray<MutableList<DiscoveryBookEntity>> = LongSparseArray<MutableList<DiscoveryBookEntity>>();
            while (statement.step()) {
                val _tmpKey: Long;
                _tmpKey = statement.getLong(_columnIndexOfId);
                // The containsKey guard keeps the first list made for an id, so a repeated id
                // shares one book list instead of replacing it.
                if (!_collectionBooks.containsKey(_tmpKey)) {
                    _collectionBooks.put(_tmpKey, ArrayList<DiscoveryBookEntity>());
                }
            }
            // Rewinds the statement so the second pass reads the same rows again from the first
            // one.
            statement.reset();
            // This call is made even when the query found no rows, with an empty map, and the
            // method then returns an empty list.
            dao.fetchBooksRelation(connection, _collectionBooks);
            val _result: MutableList<DiscoveryListRelation> = ArrayList<DiscoveryListRelation>();
            while (statement.step()) {
                val _item_1: DiscoveryListEntity;
                val _tmpId: Long;
                _tmpId = statement.getLong(_columnIndexOfId);
                val _tmpName: String;
                _tmpName = statement.getText(_columnIndexOfName);
                val _tmpDescription: String?;
                if (statement.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = statement.getText(_columnIndexOfDescription);
                }
                val _tmpSponsored: Boolean;
                val _tmp: Int;
                // Flags are stored as integers and any nonzero value counts as true, so a stored 1
                // or 2 gives true and 0 gives false.
                _tmp = statement.getLong(_columnIndexOfSponsored).toInt();
                _tmpSponsored = _tmp != 0;
                val _tmpFeatured: Boolean;
                val _tmp_1: Int;
                _tmp_1 = statement.getLong(_columnIndexOfFeatured).toInt();
                _tmpFeatured = _tmp_1 != 0;
                val _tmpActive: Boolean;
                val _tmp_2: Int;
                _tmp_2 = statement.getLong(_columnIndexOfActive).toInt();
                _tmpActive = _tmp_2 != 0;
                val _tmpCreatedAt: String?;
                if (statement.isNull(_columnIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = statement.getText(_columnIndexOfCreatedAt);
                }
                val _tmpUpdatedAt: String?;
                if (statement.isNull(_columnIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = statement.getText(_columnIndexOfUpdatedAt);
                }
                val _tmpCatalogPosition: Int;
                _tmpCatalogPosition = statement.getLong(_columnIndexOfCatalogPosition).toInt();
                val _tmpIsInCatalog: Boolean;
                val _tmp_3: Int;
                _tmp_3 = statement.getLong(_columnIndexOfIsInCatalog).toInt();
                _tmpIsInCatalog = _tmp_3 != 0;
                _item_1 = DiscoveryListEntity(id = _tmpId, name = _tmpName, description = _tmpDescription, sponsored = _tmpSponsored, featured = _tmpFeatured, active = _tmpActive, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt, catalogPosition = _tmpCatalogPosition, isInCatalog = _tmpIsInCatalog);
                val _tmpBooksCollection: MutableList<DiscoveryBookEntity>;
                val _key: Long;
                _key = statement.getLong(_columnIndexOfId);
                // The first pass put an entry in the map for every id it saw, so this lookup finds
                // one unless the key was removed during the fetch; a missing key makes
                // checkNotNull throw IllegalStateException with the message shown.
                _tmpBooksCollection = checkNotNull(_collectionBooks.get(_key)) { "Required value was null." };
                val _item: DiscoveryListRelation = DiscoveryListRelation(list = _item_1, books = _tmpBooksCollection);
                _result.add(element = _item);
            }
            return _result;
        } finally {
            // Runs on every exit from the try, including a throw from a column lookup or from
            // checkNotNull, so the statement is closed either way.
            statement.close();
        }
    }
}
