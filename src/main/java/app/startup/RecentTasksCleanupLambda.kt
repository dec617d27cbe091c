/*
 * Reads the ids of the app's own tasks from the ActivityManager into a set, then runs
 * SpineFilesCleanupLambda with that set on the spine files' I/O dispatcher. Errors other than
 * cancellation go to Crashlytics instead of the caller.
 */
package app.startup

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.book_spine.data.SpineFilesCleanupLambda
import java.util.HashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/** Collects the ids of the app's current tasks and hands them to the personal spine files on their dispatcher. */
class RecentTasksCleanupLambda(private val app: DraletraApp) {
    suspend fun run() {
        try {
            // If the service is missing or not an ActivityManager, this is null and no cleanup
            // runs.
            val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val appTasks = manager?.getAppTasks()
            if (appTasks != null) {
                // A set keeps each task id once.
                val taskIds = HashSet<Int>()
                for (task in appTasks) {
                    // API 29 and above read taskId; older releases read id.
                    val taskId = if (Build.VERSION.SDK_INT >= 29) {
                        task.getTaskInfo().taskId
                    } else {
                        task.getTaskInfo().id
                    }
                    taskIds.add(taskId)
                }
                val spineFiles = app.personalSpineFiles.value
                withContext(spineFiles.ioDispatcher, SpineFilesCleanupLambda(spineFiles, taskIds, null))
            }
        } catch (ce: CancellationException) {
            // Rethrown so cancellation stops the caller instead of being logged as an error.
            throw ce
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
