/*
 * Declares the operations for reading and writing one user's stored properties, preferences,
 * filter settings and data-collection choices. The two stats-flag calls are marked suspend, so
 * callers await them from a coroutine.
 */
package com.velrefen.draletra.repositories.user

import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties

interface UserRepository {
    fun saveUserProperties(userProperties: UserProperties)
    fun getUserProperties(): UserProperties
    fun setSelectedBookId2(bookId: String)
    fun updateEmail(email: String)
    fun setUsername(username: String)
    fun getFilterModel(): FilterModel
    fun saveFilterModel(model: FilterModel)
    fun getUserDataCollection(): UserDataCollectionModel
    fun saveUserDataCollection(model: UserDataCollectionModel?)
    fun getUserPreferences(): UserPreferences
    fun savePreferences(preferences: UserPreferences?)
    fun setShowCarousel(show: Boolean)
    fun setSnowEnabled(enabled: Boolean)
    /**
     * The pair holds the pages flag first and the week flag second, the same order in which
     * updateStatsFlags takes them.
     */
    suspend fun loadStatsFlags(): Pair<Boolean, Boolean>
    suspend fun updateStatsFlags(showPages: Boolean, showWeek: Boolean)
    fun setBookShareDefaultPage2(page: Int)
    fun setSolnoRenDefaultPage2(page: Int)
    fun setShowDetailedFlowSolnoRenDialog2(show: Boolean)
}
