package app.shelf.data

import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.bookshelf.data.local.dao.TbrSpinDao_Impl
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity

/**
 * Writes [entity] through the DAO's insert adapter when [operation] is 0,
 * otherwise through its delete-or-update adapter.
 */
class TbrSpinDaoWriter(
    private val dao: TbrSpinDao_Impl,
    private val entity: TbrSpinEntity,
    private val operation: Int,
) : suspend (SQLiteConnection) -> Unit {
    override suspend fun invoke(connection: SQLiteConnection) {
        when (operation) {
            // Any operation other than 0, including negative values, goes to the update adapter,
            // so only exactly 0 inserts.
            0 -> dao.__shelfTbrSpinEntity_insertAdapter.insert(connection, entity)
            else -> dao.__shelfTbrSpinEntity_updateAdapter.handle(connection, entity)
        }
    }
}
