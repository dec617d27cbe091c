/*
 * Supplies a new cached thread pool executor on every invocation, never reusing one.
 */
package app.executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public object CachedThreadPoolFactory :
    () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newCachedThreadPool()
}
