/*
 * A BasePreparedStatementCache bound to the given connection, adding no behavior of its own.
 */
package androidx.room3.coroutines;

import androidx.sqlite.SQLiteConnection;

public final class e_2 extends BasePreparedStatementCache {
    public e_2(SQLiteConnection connection) {
        super(connection);
    }
}
