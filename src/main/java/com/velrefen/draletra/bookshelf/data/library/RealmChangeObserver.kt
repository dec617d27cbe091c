package com.velrefen.draletra.bookshelf.data.library

import android.os.Handler
import android.os.HandlerThread
import io.realm.Realm
import io.realm.RealmChangeListener
import java.io.Closeable
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import shelfcache.CachedResult

/**
 * Realm instances are confined to the thread that opened them, so all snapshot work, including
 * changes to snapshots, runs on one handler thread.
 */
class RealmChangeObserver : Closeable {
    internal val snapshots = mutableListOf<CachedSnapshot<*>>()
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    /** [listener] runs on the handler thread after each change a snapshot's Realm reports; the result is what removeListener takes. */
    fun addListener(listener: () -> Unit): () -> Unit = listener.also { listeners.add(it) }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /** Sends one Unit now and one after each change (running [onChange] first) until [scope] closes. */
    suspend fun changeEmitter(scope: ProducerScope<Unit>, onChange: () -> Unit) {
        val listener = addListener { onChange(); scope.trySend(Unit) }
        scope.trySend(Unit)
        scope.awaitClose { removeListener(listener) }
    }

    val handler by lazy { Handler(handlerThread.looper) }
    private val handlerThread by lazy {
        HandlerThread("DraletraRealmObserver").apply {
            // Daemon, so this thread never keeps the process alive.
            isDaemon = true
            start()
        }
    }

    inner class CachedSnapshot<T>(internal val snapshotFunction: (Realm) -> T) {
        internal val versionFlow = MutableStateFlow(0L)

        // Bumps the version so that observers reload the snapshot
        internal val realmListener = RealmChangeListener<Realm> {
            // A snapshot removed by close ignores late notifications.
            if (snapshots.any { it === this }) {
                cachedResult = null
                versionFlow.value++
                listeners.forEach { it() }
            }
        }

        internal var realm: Realm? = null

        internal var cachedResult: CachedResult? = null

        /**
         * Each version bump reloads the snapshot; StateFlow conflates bumps, so a slow collector
         * skips intermediate versions.
         */
        fun observe(): Flow<T> = versionFlow.map { awaitSnapshot() }

        suspend fun awaitSnapshot(): T = suspendCancellableCoroutine { continuation ->
            val posted = handler.post(RealmRefreshTask(continuation, this))

            // post returns false once the looper has quit, so fail instead of suspending forever.
            if (!posted) {
                continuation.resumeWithException(IllegalStateException("Realm observer is closed"))
            }
        }
    }

    override fun close() {
        // Realms are closed on the handler thread because that is where they were opened.
        handler.post {
            snapshots.forEach { snapshot ->
                snapshot.realm?.apply {
                    removeChangeListener(snapshot.realmListener)
                    close()
                }
                snapshot.realm = null
                snapshot.cachedResult = null
            }
            snapshots.clear()
            handlerThread.quitSafely()
        }
    }
}

/** The changes [observer] reports, as a flow that starts with one Unit; [type] names the records read on each. */
fun realmChangeObserve(observer: RealmChangeObserver, type: () -> Class<*>): Flow<Unit> =
    callbackFlow { observer.changeEmitter(this) {} }
