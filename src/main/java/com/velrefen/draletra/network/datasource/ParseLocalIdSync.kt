package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.parse.ParseUser
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Entries are never removed, so the map grows by one mutex per distinct key.
 */
private val mutexes = ConcurrentHashMap<String, Mutex>()

suspend fun <T : ParseObject> Class<T>.syncLocalObject(
    localId: String,
    remoteIdsKnown: Boolean,
    transform: T?.() -> T?,
): T {
    // Throws IllegalStateException when no user is signed in.
    val accountId = checkNotNull(ParseUser.getCurrentUser()?.objectId) {
        "A signed-in user is required for upload"
    }
    // One lock per account, class and local id, so the same record is never synced twice at once.
    val mutex = mutexes.getOrPut("$accountId:${name}:$localId", ::Mutex)
    // A null sync result throws NullPointerException at the non-null assertion.
    return mutex.withLock {
        withContext(Dispatchers.IO) { transform.sync(remoteIdsKnown, this@syncLocalObject, localId, accountId) }
    }!!
}
