/*
 * Downloads every record of one Parse class updated since a timestamp, page by page. Each page is
 * fetched through retryIO with 3 attempts and filtered to what the current user can read.
 * Cancellation is rethrown untouched; any other failure is logged to Crashlytics with the class
 * name and the count collected so far, then rethrown.
 */
package sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import java.util.concurrent.CancellationException

internal class PagedCloudQueryLambda(syncManager: CloudSyncManagerImpl, modelClass: Class<*>, updatedSince: Long) {
	private val syncManager: CloudSyncManagerImpl
	private val modelClass: Class<*>
	private val updatedSince: Long

	init {
		this.syncManager = syncManager;
		this.modelClass = modelClass;
		this.updatedSince = updatedSince;
	}

	suspend operator fun invoke(): List<Any?> {
		val results = ArrayList<Any?>();
		var skip = 0;
		try {
			var continueLoop = true;
			while (continueLoop) {
				@Suppress("UNCHECKED_CAST")
				val batch = syncManager.retryIO(
					3
				) { BookPageDispatcher(modelClass, skip, updatedSince).run() } as List<ParseObject>
				results.addAll(syncManager.filterReadableByCurrentUser(batch))
				// a page with fewer than 300 items is the last one
				if (batch.size < 300) {
					continueLoop = false
				} else {
					// skip grows by the unfiltered page size, for example 0, then 300, then 600,
					// so rows removed by the readability filter do not shift the offset.
					skip += batch.size
				}
			}
		} catch (e: CancellationException) {
			throw e;
		} catch (e: Exception) {
			val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance();
			val message = "queryCloudData failed for " + modelClass.getName() + ", " + results.size + " item(s) fetched before failure"
			crashlytics.log(message)
			FirebaseCrashlytics.getInstance().recordException(e)
			throw e
		}
		return results
	}
}
