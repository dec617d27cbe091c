/*
 * Runs one of three suspending jobs chosen by mode: 0 waits value milliseconds and then fails a
 * stored continuation with a pointer-event timeout, 1 waits up to value milliseconds for a
 * completion signal and warns if it never comes, and any other mode refreshes a fragment's backup
 * texts in an endless loop. arg carries what each mode needs and is cast directly, so an arg of
 * the wrong type throws.
 */
package app.pointer

import android.util.Log
import androidx.camera.core.Logger
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.sync.SyncAccFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation

class SyncCoroutine(
    private val mode: Int,
    private val value: Long = 0L,
    private val arg: Any
) {

    suspend fun run() {
        when (mode) {
            0 -> {
                // Fails the pending pointer-event wait once the timeout has elapsed
                val continuation = arg as Continuation<*>?
                val firstDelay = value-8L
                // The wait is split into value - 8 and then 8 ms; e.g. value 100 waits 92 then 8,
                // 100 in total.
                delay(firstDelay)
                delay(8L)
                // A null continuation means nothing is resumed.
                continuation?.resumeWithException(PointerEventTimeoutCancellationException(value))
            }
            1 -> {
                val completionSignal = arg as CompletableDeferred<Boolean>
                Logger.isDebugEnabled("CXCP")
                // A timeout yields null, which counts as not completed.
                val completed = withTimeoutOrNull(value) { completionSignal.await() } ?: false
                if (completed) {
                    Logger.isDebugEnabled("CXCP")
                } else {
                    if (Logger.isWarnEnabled("CXCP")) {
                        Log.w("CXCP", "applyScreenFlash: ScreenFlashListener completion timed out after " + value + " ms")
                    }
                }
            }
            else -> {
                // Refreshes the backup status every two seconds
                val syncAccFragment = arg as SyncAccFragment
                // Read once before the loop and again after each delay, so the first pass shows a
                // count at once.
                var pending = syncAccFragment.libraryUploadQueue.store.purgeUploads()
                // Never exits by itself; it ends only when the coroutine is cancelled, such as
                // during the delay.
                while (true) {
                    val pending2 = pending
                    val currentUser = ParseUser.getCurrentUser()
                    val id = currentUser?.objectId
                    val time = if (id != null) {
                        // A null or non-Long result counts as 0, and with no current user the time
                        // is also 0.
                        syncAccFragment.dataStoreManager.saveSortOrder("CONFIRMED_LIBRARY_UPLOAD_TIME_$id") as? Long ?: 0L
                    } else {
                        0L
                    }
                    // binding is read again before each use, so a null binding skips that update
                    // instead of throwing.
                    val binding = syncAccFragment.binding
                    binding?.backupPendingText?.setText(syncAccFragment.getString(R.string.library_backup_pending, pending2))
                    val binding2 = syncAccFragment.binding

                    binding2?.lastConfirmedText?.setText(
                        syncAccFragment.getString(R.string.library_backup_last_confirmed, if (time > 0) {

                            SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss", Locale.getDefault()).format(
                                Date(time)
                            )
                        } else {
                            syncAccFragment.getString(R.string.not_sync_yet)
                        }))
                    delay(2000L)
                    pending = syncAccFragment.libraryUploadQueue.store.purgeUploads()
                }
            }
        }
    }
}
