/*
 * Computes a cached snapshot's value on the observer's handler thread, then resumes the waiting
 * coroutine with either that value or the failure. When the Realm it holds does not match the
 * default configuration, it closes that Realm and opens a fresh one first.
 */
package com.velrefen.draletra.bookshelf.data.library

import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation
import shelfcache.CachedResult

internal class RealmRefreshTask<T>(
    private val continuation: CancellableContinuation<T>,
    private val cached: RealmChangeObserver.CachedSnapshot<T>,
) : Runnable {
    override fun run() {
        // A cancelled waiter needs no result, so no Realm is opened or read.
        if (!continuation.isActive) return

        val result = runCatching {
            val required = requireNotNull(Realm.getDefaultConfiguration())
            // Covers both the first run, when no Realm is held, and a changed default
            // configuration; the cached value built from old data is dropped.
            if (cached.realm?.configuration != required) {
                cached.realm?.apply {
                    removeChangeListener(cached.realmListener)
                    close()
                }

                cached.realm = null
                cached.cachedResult = null
                cached.realm = Realm.getInstance(required).apply {
                    addChangeListener(cached.realmListener)
                }
            }

            val activeRealm = requireNotNull(cached.realm)

            activeRealm.refresh()

            // A null cached value counts as a miss, so a snapshot function that returns null runs
            // again on each refresh.
            @Suppress("UNCHECKED_CAST")
            val mapped = cached.cachedResult?.value as T?
                ?: cached.snapshotFunction(activeRealm)

            cached.cachedResult = CachedResult(mapped)
            mapped
        }

        continuation.resumeWith(result)
    }
}
