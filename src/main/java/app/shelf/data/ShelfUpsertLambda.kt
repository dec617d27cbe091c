/*
 * Performs one write or UI update chosen by caseIndex, treating __db and entity as the objects
 * that case expects. Cases 0 to 4 cast the receiver to an SQLiteConnection, __db to a DAO
 * implementation and entity to a record, then pass the connection and the record to one of that
 * DAO's adapters. The last case treats __db as the finish-reading dialog binding and entity as the
 * dialog, and copies the stored check state into its checkbox. Every branch returns Unit.
 */
package app.shelf.data

import androidx.sqlite.SQLiteConnection
import com.google.android.material.checkbox.MaterialCheckBox
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfArrangementDao_Impl
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSpineLookupDao_Impl
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryShelfAppearanceEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfArrangementEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfChangeEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfCommitEntity
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.databinding.DialogFinishReadingBinding
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog

/**
 * Cases 0-4 write [entity] through an adapter of the DAO in [__db] on the given connection;
 * the last case presets the finish-reading dialog's checkbox from the data store.
 */
class ShelfUpsertLambda(private val __db: Any, private val entity: Any, private val caseIndex: Int) {
    /**
     * Any caseIndex outside 0 to 4, including negative values, reaches the checkbox branch, which
     * ignores receiver. An argument of the wrong type throws ClassCastException at its cast.
     */
    suspend operator fun invoke(`receiver`: Any) = 
    when (caseIndex) {
    // The cast to List<Nothing> is unchecked, so the types of the list elements are not verified
    // here.
    4 -> {
 val _connection: SQLiteConnection = `receiver` as SQLiteConnection
            // The list's element type is the adapter's entity type.
            (__db as ShelfSpineLookupDao_Impl).spineLookupUpsertAdapter.b(_connection, entity as List<Nothing>)
            Unit
        }
    3 -> {
 val _connection: SQLiteConnection = `receiver` as SQLiteConnection
            (__db as ShelfArrangementDao_Impl).appearanceUpsertAdapter.c(_connection, entity as LibraryShelfAppearanceEntity)
            Unit
        }
    2 -> {
 val _connection: SQLiteConnection = `receiver` as SQLiteConnection
            (__db as ShelfArrangementDao_Impl).commitInsertAdapter.d(_connection, entity as ShelfCommitEntity)
            Unit
        }
    1 -> {
 val _connection: SQLiteConnection = `receiver` as SQLiteConnection
            (__db as ShelfArrangementDao_Impl).changeUpsertAdapter.c(_connection, entity as ShelfChangeEntity)
            Unit
        }
    0 -> {
 val _connection: SQLiteConnection = `receiver` as SQLiteConnection
            (__db as ShelfArrangementDao_Impl).arrangementUpsertAdapter.c(_connection, entity as ShelfArrangementEntity)
            Unit
        }
    else -> {
            // No connection is used in this branch; it only sets the checkbox state from the value
            // the data store manager returns.
            val checkBox: MaterialCheckBox = (__db as DialogFinishReadingBinding).checkBox
            val manager: DataStoreManager = (entity as FinishBookDialog).getDataStoreManager()
            checkBox.isChecked = manager.getFinishReadingCheckState()
            Unit
        }
}
}
