/*
 * Runs one paged book query through ParseBookPageQuery on the IO dispatcher and returns its result
 * unchanged.
 */
package sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookPageDispatcher(
    private val modelClass: Class<*>,
    private val skip: Int,
    private val since: Long
) {
    suspend fun run(): Any? = withContext(Dispatchers.IO) {
        ParseBookPageQuery(modelClass, skip, since).run()
    }
}
