// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discovery

import androidx.room3.util.TableInfo
import androidx.sqlite.SQLiteConnection
import com.velrefen.draletra.book_discovery.data.local.`DiscoveryDatabase_Impl$createOpenDelegate$_openDelegate$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension frame for openDelegate.openDatabase. Each resume re-enters that method with null and
 * this frame, so progress is carried in state and the fields.
 */
internal class DatabaseOpenContinuation(
    private val openDelegate: `DiscoveryDatabase_Impl$createOpenDelegate$_openDelegate$1`,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Slots for a connection and TableInfo values kept across suspensions. This class assigns none
     * of them itself.
     */
    var connection: SQLiteConnection? = null
    var expectedTableInfo: TableInfo? = null
    var foreignKeyTableInfo: TableInfo? = null
    var indexTableInfo: TableInfo? = null
    var viewTableInfo: TableInfo? = null
    var triggerTableInfo: TableInfo? = null
    var pragmaTableInfo: TableInfo? = null
    var tableSchemaInfo: TableInfo? = null

    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Reads Result's raw value without throwing, so a failure reaches openDatabase still
        // inside its failure wrapper.
        this.result = result.value
        state = state or Int.MIN_VALUE
        return openDelegate.openDatabase(null, this)
    }
}
