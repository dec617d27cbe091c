package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Entries are never removed, so the map grows by one mutex per distinct key.
 */
internal val mutexes = ConcurrentHashMap<String, Mutex>()

/**
 * Top-level, so every queue instance shares one lock and uploads never overlap across instances.
 */
val syncMutex = Mutex()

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

/**
 * Saves the account's remote object of [cls] with [localId] after the transform fills it: a new
 * one when [remoteIdsKnown] says the remote ids are known (and this one is not among them) or none
 * is found. A null from the transform saves nothing.
 */
private fun <T : ParseObject> (T?.() -> T?).sync(remoteIdsKnown: Boolean, cls: Class<T>, localId: String, accountId: String): T? {
    val existing = if (remoteIdsKnown) null else ParseQuery.getQuery(cls).whereEqualTo("localId", localId).find().firstOrNull()
    val parseObject = this(existing ?: ParseObject.create(cls)) ?: return null
    parseObject.save()
    return parseObject
}
