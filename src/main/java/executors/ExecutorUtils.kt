package executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** Executor helpers the app calls under one name (its imports named it from several packages). */
object ExecutorUtils {
    /**
     * Closes [executor] the way `ExecutorService.close()` does on newer JDKs: shuts it down and
     * waits for its tasks to finish; an interrupt while waiting stops the tasks, and the thread's
     * interrupt flag is set again afterwards.
     */
    @JvmStatic
    fun close(executor: ExecutorService) {
        var terminated = executor.isTerminated
        if (terminated) return
        executor.shutdown()
        var interrupted = false
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS)
            } catch (e: InterruptedException) {
                if (!interrupted) {
                    executor.shutdownNow()
                    interrupted = true
                }
            }
        }
        if (interrupted) Thread.currentThread().interrupt()
    }
}
