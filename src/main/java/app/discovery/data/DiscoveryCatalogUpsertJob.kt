/*
 * Writes a batch of discovery catalog rows on a caller-supplied SQLite connection through one of
 * the DAO's three upsert adapters, chosen by an integer variant.
 */
package app.discovery.data

import androidx.sqlite.SQLiteConnection

import com.velrefen.draletra.book_discovery.data.local.dao.DiscoveryCatalogDao_Impl

class DiscoveryCatalogUpsertJob(private val variant: Int, private val connection: SQLiteConnection, private val dao: DiscoveryCatalogDao_Impl, private val entities: List<Any>) {
  // The variant picks the upsert adapter; the list is handed to it unchecked.
  @Suppress("UNCHECKED_CAST")
  public suspend fun execute() {
    when (variant) {
      0 -> {
            dao.__upsertAdapterOfDiscoveryBookEntity.upsert(connection,
                        entities as Iterable<Nothing>)
      }
      1 -> {
            dao.__upsertAdapterOfDiscoveryListEntity.upsert(connection,
                        entities as Iterable<Nothing>)
      }
      else -> {
            // Any variant other than 0 or 1, negatives included, ends up here, and the cast does
            // no element checks, so the list's element type must match whichever adapter the
            // variant selects.
            dao.__upsertAdapterOfDiscoveryListBookEntity.upsert(connection,
                        entities as Iterable<Nothing>)
      }
    }
  }
}
