package account

import com.parse.DeleteCallback
import com.parse.ParseException
import com.parse.SaveCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes [continuation] when a Parse delete ([kind] 0) or save ([kind] 4) in the background
 * finishes: with Unit on success, with the Parse error otherwise.
 */
class ParseCallbackResumer(
    private val continuation: CancellableContinuation<Unit>,
    private val kind: Int,
) : DeleteCallback, SaveCallback {
    override fun done(e: ParseException?) {
        if (e == null) continuation.resume(Unit) else continuation.resumeWithException(e)
    }
}
