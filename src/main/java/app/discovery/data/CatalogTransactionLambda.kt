package app.discovery.data

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryBookEntity

// Hands a batch of relation keys back to the dao's loader; the variant picks which loader runs.
private class CatalogTransactionLambda(
    private val variant: Int,
    private val dao: DiscoveryCatalogDao_Impl,
    private val connection: SQLiteConnection,
) : suspend (LongSparseArray<MutableList<DiscoveryBookEntity>>) -> Unit {
    /**
     * Variant 0 goes to fetchRelation. Every other value, including negatives, goes to
     * fetchBooksRelation with the same connection and key batch.
     */
    override suspend fun invoke(input: LongSparseArray<MutableList<DiscoveryBookEntity>>) {
        when (variant) {
            0 -> dao.fetchRelation(connection, input)
            else -> dao.fetchBooksRelation(connection, input)
        }
    }
}
