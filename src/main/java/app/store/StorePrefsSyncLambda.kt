/*
 * Routes store preferences by variant. A variant of 0 merges them into the repository, and any
 * other value normalizes them, publishes them and, for combined data, uploads them.
 */
package app.store

import com.velrefen.draletra.models.store.StorePreferencesParse
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class StorePrefsSyncLambda(
    private val variant: Int,
    private val prefs: StorePrefsModel?,
    private val repository: StoreRepositoryImpl,
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                repository.mergeStorePreferences(prefs)
            }

            else -> {
                if (prefs != null && prefs.diamonds != null) {
                    // Negative diamond counts become positive, so -30 is stored and published as
                    // 30.
                    prefs.diamonds = abs(prefs.diamonds!!)
                }
                repository.notifyStoreChanged(prefs)
                if (prefs != null && prefs.wasDataCombined) {
                    val parseConverter = StorePreferencesParse()
                    val parseObject = parseConverter.convertToParse(prefs)
                    if (repository.subscriptionManager.isSubscribed()) {
                        // The save is fire-and-forget on a new scope using the repository
                        // dispatcher, so run returns before it finishes and does not see its
                        // failures.
                        CoroutineScope(repository.dispatcher).launch {
                            repository.saveStorePreferencesParse(parseObject)
                        }
                    }
                }
            }
        }
    }
}
