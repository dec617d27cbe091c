package com.velrefen.draletra.book_discovery.domain.repository

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DiscoveryOperationCoordinator {

    private val sessionMutex = Mutex()
    private val operationMutex = Mutex()

    @Volatile
    var session: Session? = Session()
        private set

    // Runs the operation only while the given session is still the current one; otherwise returns null.
    suspend fun <T> runWithSession(
        session: Session,
        operation: suspend () -> T
    ): T? {
        return operationMutex.withLock {

            // Compared by identity: a session captured before a reset never matches again.
            if (this.session !== session) return@withLock null

            operation()
        }
    }

    // Invalidates the current session, runs the reset exclusively of other operations
    // and always starts a new session afterwards.
    suspend fun resetSession(resetData: suspend () -> Unit) {

        sessionMutex.withLock {

            // Cleared before waiting for operationMutex, so operations queued ahead of the reset
            // are skipped.
            session = null

            // NonCancellable lets a cancelled caller still finish and install a new session.
            withContext(NonCancellable) {

                operationMutex.withLock {

                    try {
                        resetData()
                    } finally {
                        session = Session()
                    }
                }
            }
        }
    }

    class Session
}
