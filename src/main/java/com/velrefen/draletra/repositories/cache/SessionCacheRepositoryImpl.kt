package com.velrefen.draletra.repositories.cache

import com.velrefen.draletra.models.calrenix.CalrenixConverter
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.network.DraletraAPI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionCacheRepositoryImpl(
    private val api: DraletraAPI,
    private val dispatcher: CoroutineDispatcher,
) : SessionCacheRepository {
    /**
     * All state lives only in this instance, so it starts empty and false for each new repository.
     */
    @Volatile
    private var calrenix: CalrenixModel? = null

    private var shown: Boolean = false
    private var dismissed: Boolean = false

    init {
        if (calrenix == null) {
            CoroutineScope(dispatcher).launch {
                // The active readathon from the API; none (or a failed call) leaves the cache empty.
                runCatching { api.getActiveCalrenix() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
                    ?.let { calrenix = CalrenixConverter().mapEntityToCalrenixModel(it.calrenixData) }
            }
        }
    }

    override fun getCalrenix(): CalrenixModel? = calrenix

    override fun dismiss() { dismissed = true }

    override fun markShown() { shown = true }

    override fun isShown(): Boolean = shown

    override fun isDismissed(): Boolean = dismissed

    private var awarded: Boolean = false

    override fun isAlreadyAwarded(): Boolean = awarded

    override fun setAwarded() { awarded = true }

    /**
     * Sets the flag only when a non-null id matches the held calrenix; it does nothing when no
     * calrenix is held.
     */
    override fun markRegistered(calrenixId: Int?) {
        if (calrenixId != null && calrenix?.id == calrenixId) {
            calrenix?.registered = true
        }
    }

}
