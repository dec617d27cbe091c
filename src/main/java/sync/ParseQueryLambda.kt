package sync

import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/** Finds the signed-in user's object of cls with the given localId, or null. */
internal class ParseQueryLambda(private val cls: Class<*>, private val localId: String) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): ParseObject? = runInterruptible(Dispatchers.IO) {
        ParseQuery.getQuery(cls as Class<ParseObject>).whereEqualTo("localId", localId).find().firstOrNull()
    }
}
