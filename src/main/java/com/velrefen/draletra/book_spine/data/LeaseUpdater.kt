/*
 * Points a lease at one spine file under the shared mutex, then releases the named subtree of
 * leases and deletes any of their files, or the lease's earlier files, that nothing still
 * references.
 */
package com.velrefen.draletra.book_spine.data

import kotlinx.coroutines.sync.withLock

internal class LeaseUpdater(
    private val files: PersonalSpineFiles,
    private val leaseKey: String,
    private val fileName: String,
    private val taskId: Int,
    private val releasedLeaseKey: String
) {
    suspend fun update() {
        files.mutex.withLock {
            val previous = files.readLease(leaseKey)
            val newFiles = setOf(fileName)
                .filterTo(HashSet()) { PersonalSpineFiles.isSpineFileName(it) }
            files.writeLease(leaseKey, PersonalSpineFiles.Lease(taskId, null, newFiles))
            // Parsed as (previous + subtree) - newFiles, so the kept file is never a candidate;
            // deleteUnreferenced also spares anything another lease still names.
            files.deleteUnreferenced(
                candidates = previous?.files.orEmpty() +
                        files.collectSubtreeFiles(releasedLeaseKey) -
                        newFiles
            )
        }
    }
}
