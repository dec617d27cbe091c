/*
 * Bridges Parse and Play Services task callbacks to one suspended coroutine, resuming the stored
 * continuation with either a value or an exception; kind picks how a Parse done result becomes
 * that resumption.
 */
package app.register

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.parse.DeleteCallback
import com.parse.LogOutCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.RequestPasswordResetCallback
import com.parse.SaveCallback
import com.parse.SignUpCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

class ResumeCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int
) : DeleteCallback, LogOutCallback, RequestPasswordResetCallback, SignUpCallback, SaveCallback, OnCompleteListener<Any?>,
    OnFailureListener {

    override fun onComplete(task: Task<Any?>) {
        // An exception wins over cancellation and result; the early return keeps the continuation
        // from being resumed twice.
        task.exception?.let { ex ->
            continuation.resumeWithException(ex)
            return
        }

        if (task.isCanceled) {
            // A cancelled task cancels the coroutine without a cause.
            continuation.cancel(null)
        } else {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(task.result)
        }
    }

    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }

    override fun done(e: ParseException?) {
        // kind selects how the Parse result resumes the waiting coroutine
        when (kind) {
            // Kinds 0, 2 and 3 hand the ParseException itself, null on success, to the caller as
            // the result instead of throwing it.
            0 -> continuation.resume(e)
            1 -> {
                if (e == null) {
                    // On success pinned objects are unpinned; a failure is only printed, and the
                    // coroutine resumes with Unit in both cases.
                    ParseObject.unpinAll()
                } else {
                    e.printStackTrace()
                }
                continuation.resume(Unit)
            }
            2 -> continuation.resume(e)
            3 -> continuation.resume(e)
            4 -> if (e != null) continuation.resumeWithException(e) else continuation.resume(Unit)
            5 -> if (e != null) continuation.resumeWithException(e) else continuation.resume(Unit)
            // Kind 6 and any unlisted kind resume only while the continuation is still active, so
            // a callback arriving after cancellation or completion does nothing.
            6 -> if (continuation.isActive) {
                if (e != null) continuation.resumeWithException(e) else continuation.resume(Unit)
            }
            else -> if (continuation.isActive) {
                if (e != null) continuation.resumeWithException(e) else continuation.resume(Unit)
            }
        }
    }
}
