/*
 * Loads one active list by id together with its books, or null when no active list has that id.
 * Like the catalog loader, it reads the same prepared statement twice. A first pass records the id
 * in a map of empty book lists, and the dao's fetchBooksRelation receives that map. After a reset,
 * one more step builds the entity and pairs it with the book list stored under its id.
 */
package app.discovery.data

import androidx.collection.LongSparseArray
import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListRelation

internal class ListWithBooksByIdLambda(
    private val listId: Long,
    private val dao: DiscoveryCatalogDao_Impl,
) : suspend (SQLiteConnection) -> DiscoveryListRelation? {

    override suspend fun invoke(connection: SQLiteConnection): DiscoveryListRelation? {
        // Because of the active = 1 filter, an existing list with active 0 gives null, the same as
        // a missing id.
        val statement = connection.prepare("SELECT * FROM discovery_lists WHERE id = ? AND active = 1");
        try {
            // The id is bound once before both passes, and the pass after the reset reuses this
            // binding.
            var _argIndex: Int = 1;
            statement.bindLong(_argIndex, listId);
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
            // Every matching row carries this same id, so the map ends with one key, or none when
            // nothing matched.
            while (statement.step()) {
                val _tmpKey: Long;
                _tmpKey = statement.getLong(_columnIndexOfId);
                if (!_collectionBooks.containsKey(_tmpKey)) {
                    _collectionBooks.put(_tmpKey, ArrayList<DiscoveryBookEntity>());
                }
            }
            statement.reset();
            // This call happens before the entity is built, even when the map is empty, so a
            // missing or inactive id still reaches the dao with no keys.
            dao.fetchBooksRelation(connection, _collectionBooks);
            val _result: DiscoveryListRelation?;
            // Only one step is taken, so only the first matching row is used, and no row gives a
            // null result.
            if (statement.step()) {
                val _item: DiscoveryListEntity;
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
                // Flags map nonzero to true: a stored featured of 1 gives true and 0 gives false.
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
                // catalogPosition is narrowed from Long with toInt, which keeps the low 32 bits.
                _tmpCatalogPosition = statement.getLong(_columnIndexOfCatalogPosition).toInt();
                val _tmpIsInCatalog: Boolean;
                val _tmp_3: Int;
                _tmp_3 = statement.getLong(_columnIndexOfIsInCatalog).toInt();
                _tmpIsInCatalog = _tmp_3 != 0;
                _item = DiscoveryListEntity(id = _tmpId, name = _tmpName, description = _tmpDescription, sponsored = _tmpSponsored, featured = _tmpFeatured, active = _tmpActive, createdAt = _tmpCreatedAt, updatedAt = _tmpUpdatedAt, catalogPosition = _tmpCatalogPosition, isInCatalog = _tmpIsInCatalog);
                val _tmpBooksCollection: MutableList<DiscoveryBookEntity>;
                val _key: Long;
                _key = statement.getLong(_columnIndexOfId);
                // The first pass put this id in the map, so the lookup finds it unless the key was
                // removed during the fetch; otherwise checkNotNull throws IllegalStateException
                // with the message shown.
                _tmpBooksCollection = checkNotNull(_collectionBooks.get(_key)) { "Required value was null." };
                _result = DiscoveryListRelation(list = _item, books = _tmpBooksCollection);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the statement on every exit, including the null result and any throw from the
            // lookups above.
            statement.close();
        }
    }
}
