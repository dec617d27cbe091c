/*
 * Prepares the SQL on the connection, calls K2 on the statement, then closes it.
 */
package androidx.sqlite.async

import androidx.sqlite.SQLiteConnection

object SQLiteAsync {
    @JvmStatic
    fun a(connection: SQLiteConnection, sql: String) {
        connection.prepare(sql).use { statement -> statement.K2() }
    }
}
