/*
 * Keeps spine images in dir next to JSON lease records in spine-drafts; each lease names the spine
 * files a draft task holds, an optional parent lease and a transferred flag. Lease reads and
 * writes go through AtomicFile, and changes are serialized by one Mutex that LeaseUpdater also
 * takes. A file is deleted only if it has a valid spine name and is missing from activeNames,
 * extraFiles and every lease. Leases are released by deleting their records, when saved books hold
 * all their files or when collectSubtreeFiles gathers them.
 */
package com.velrefen.draletra.book_spine.data

import android.util.AtomicFile
import androidx.annotation.Keep
import com.google.gson.Gson
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PersonalSpineFiles(
    private val dir: File,
    internal val ioDispatcher: CoroutineDispatcher,
    private val activeNames: suspend () -> Set<String>,
    private val extraFiles: () -> Set<String>,
) {
    private val draftsDir = File(dir, "spine-drafts")
    private val filesDir = File(dir, "spine-files")
    internal val gson = Gson()
    /**
     * Mutex is not reentrant, so code running under it calls the unlocked internal helpers and
     * never a locking method.
     */
    internal val mutex = Mutex()

    suspend fun deleteLeaseAsync(leaseKey: String) {
        withContext(ioDispatcher) {
            mutex.withLock { leaseFile(leaseKey).delete() }
        }
    }

    // The add/edit book screen's lease calls (written from BaseAddEditBookViewModel's calls): the
    // picked image is copied in as the slot's spine file, the lease then names only that file.
    suspend fun copyIntoLease(leaseKey: String, sourcePath: String, taskId: Int, fileName: String) {
        withContext(ioDispatcher) {
            // Throws IllegalStateException if the folder is missing and cannot be created.
            check(dir.isDirectory || dir.mkdirs())
            File(sourcePath).copyTo(File(dir, fileName), overwrite = true)
        }
        syncLeaseSlot(leaseKey, taskId, fileName)
    }

    // Files the lease named before and no longer names are deleted unless something else holds them.
    suspend fun syncLeaseSlot(leaseKey: String, taskId: Int, fileName: String?) = withContext(ioDispatcher) {
        mutex.withLock {
            val previous = readLease(leaseKey)
            // A null or invalid name gives an empty set, which clears the slot.
            val files = setOfNotNull(fileName).filterTo(HashSet()) { isSpineFileName(it) }
            // Parent and transferred carry over from the old lease; with no old lease they become
            // null and false.
            writeLease(leaseKey, Lease(taskId, previous?.parent, files, previous?.transferred ?: false))
            // Example: old files {a, b}, new {b}, so only a is a candidate.
            deleteUnreferenced(previous?.files.orEmpty() - files)
        }
    }

    suspend fun markLeaseTransferred(leaseKey: String) = mutex.withLock {
        // Without an existing lease nothing is written.
        readLease(leaseKey)?.let { writeLease(leaseKey, it.copy(transferred = true)) }
    }

    internal fun leaseFile(leaseKey: String): File {
        // Allows only 1 to 80 letters, digits and hyphens, so the key cannot reach outside
        // draftsDir; anything else throws IllegalArgumentException.
        require(leaseKey.matches(Regex("[A-Za-z0-9-]{1,80}")))
        return File(draftsDir, "$leaseKey.json")
    }

    internal fun readAllLeases(): Map<String, Lease> = buildMap {
        // Stripping ".bak" first lets a lease that survives only as its backup still be found, and
        // toSet counts x.json and x.json.bak once.
        draftsDir.listFiles().orEmpty()
            .map { file -> file.name.removeSuffix(".bak") }
            .filter { leaseName -> leaseName.endsWith(".json") }
            .toSet()
            .forEach { leaseName ->
                val key = leaseName.removeSuffix(".json")
                put(key, requireNotNull(readLease(leaseName.removeSuffix(".json"))))
            }
    }

    suspend fun deleteUnreferenced(candidates: Set<String>) {
        // Returns before activeNames is queried when there is nothing to check.
        if (candidates.isEmpty()) return
        val active = activeNames()
        val protected = active + extraFiles() + readAllLeases().flatMap { (_, lease) -> lease.files }
        candidates
            .filter { isSpineFileName(it) && it !in protected }
            .forEach { name ->
                if (File(dir, name).let { !it.exists() || it.delete() })
                    File(filesDir, name).delete()
            }
    }

    /**
     * Called after books are saved with [names]: the draft leases whose files are all among them
     * are released, since the saved books now hold those files.
     */
    suspend fun retainOnly(names: Set<String>) = mutex.withLock {
        // Leases with no files are never released here; a lease {a, b} goes when names hold both a
        // and b.
        readAllLeases().filterValues { it.files.isNotEmpty() && names.containsAll(it.files) }.keys
            .forEach { leaseFile(it).delete() }
    }

    internal fun writeLease(leaseKey: String, lease: Lease) {
        check(draftsDir.isDirectory || draftsDir.mkdirs())
        val atomicFile = AtomicFile(leaseFile(leaseKey))
        val output = atomicFile.startWrite()
        try {
            output.write(gson.toJson(lease).toByteArray())
            // finishWrite swaps in the new content; failWrite drops the partial write and keeps
            // the old file.
            atomicFile.finishWrite(output)
        } catch (t: Exception) {
            atomicFile.failWrite(output)
            throw t
        }
    }

    internal fun collectSubtreeFiles(parent: String): HashSet<String> {
        val leases = readAllLeases()
        var parents = setOf(parent)
        // Each pass adds the children of the keys found so far: with A parent of B and B parent of
        // C, starting at A gives {A, B}, then {A, B, C}, then no new key stops the loop.
        do {
            val children = mutableMapOf<String, Lease>()
            leases.forEach { (key, lease) ->
                if (lease.parent in parents) children += key to lease
            }
            val next = children.keys - parents
            parents += next
        } while (next.isNotEmpty())

        return HashSet<String>().apply {
            parents.forEach { key ->
                addAll(leases[key]?.files.orEmpty())
            }
        }.also {
            // Every gathered lease record is deleted, along with its backup.
            parents.forEach { AtomicFile(leaseFile(it)).delete() }
        }
    }

    internal fun readLease(leaseKey: String): Lease? {
        val file = leaseFile(leaseKey)
        // AtomicFile.openRead falls back to the .bak backup when it exists.
        if (!file.isFile && !File("${file.path}.bak").isFile) return null

        return AtomicFile(file).openRead().reader().use {
            // Empty JSON parses to null and fails here.
            val lease = requireNotNull(gson.fromJson(it, Lease::class.java))
            // Gson bypasses Kotlin's null-safety, so the non-null field is checked explicitly
            requireNotNull(lease.files)
            lease
        }
    }

    /**
     * Keeps the field names that Gson maps by reflection.
     */
    @Keep
    data class Lease(
        val taskId: Int,
        val parent: String?,
        val files: Set<String>,
        val transferred: Boolean = false
    )

    companion object {
        fun isSpineFileName(name: String) =
            name.matches(Regex("spine-[a-f0-9-]{36}\\.jpg")) &&
                    runCatching {
                        UUID.fromString(name.removePrefix("spine-").removeSuffix(".jpg"))
                    }.isSuccess
    }
}
