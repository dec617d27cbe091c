/*
 * Passes each bind, step, column read and reset straight to the wrapped statement unchanged. Only
 * close does more: it also updates the open-statement bookkeeping held on the parent connection.
 * That ties each wrapper's lifetime to the connection's counter f, guarded by the lock in d.
 */
package autoclose

import androidx.room3.autoclose.AutoClosingSQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.concurrent.locks.ReentrantLock

/**
 * A [SQLiteStatement] wrapper that, when closed, lowers the parent connection's count of open
 * statements under its lock and then notifies the connection's closer.
 */
class AutoClosingStatement(
    @JvmField val connection: AutoClosingSQLiteConnection,
    delegateStatement: SQLiteStatement,
) : SQLiteStatement {

    @JvmField
    val delegate: SQLiteStatement = delegateStatement

    /**
     * Set on the first close so later calls skip the body entirely. Volatile makes a close on one
     * thread visible to others. With f at 2, closing one statement twice leaves f at 1, not 0.
     */
    @Volatile
    @JvmField
    var closed = false

    override fun T(index: Int, value: String) {
        delegate.T(index, value)
    }

    override fun j(index: Int, value: Double) {
        delegate.j(index, value)
    }

    override fun q(index: Int, value: Long) {
        delegate.q(index, value)
    }

    override fun s(index: Int) {
        delegate.s(index)
    }

    override fun u() {
        delegate.u()
    }

    override fun getColumnCount(): Int {
        return delegate.getColumnCount()
    }

    override fun getColumnName(index: Int): String {
        return delegate.getColumnName(index)
    }

    override fun I1(): Boolean {
        return delegate.I1()
    }

    override fun getLong(index: Int): Long {
        return delegate.getLong(index)
    }

    override fun getDouble(index: Int): Double {
        return delegate.getDouble(index)
    }

    override fun Z1(index: Int): String {
        return delegate.Z1(index)
    }

    override fun isNull(index: Int): Boolean {
        return delegate.isNull(index)
    }

    override fun K2(): Boolean {
        return delegate.K2()
    }

    override fun reset() {
        delegate.reset()
    }

    override fun close() {
        if (!closed) {
            closed = true
            // The real statement is closed before the count drops, so the closer is never told of
            // a release while the underlying statement is still open.
            delegate.close()
            val lock: ReentrantLock = connection.d
            lock.lock()
            // The finally block releases the lock on every path out of the decrement.
            try {
                connection.f--
            } finally {
                lock.unlock()
            }
            // Runs after the lock is released, once the counter already reflects this statement's
            // release.
            connection.a.a()
        }
    }
}
