/*
 * Holds the infographic dialog's data. loadState builds the pages and publishes them through a
 * state flow that starts as Loading, while a shared flow carries one-off share events. On creation
 * it checks an achievement with the repository and persists it when one comes back. The bitmap
 * helpers capture a page view for sharing.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.ViewModel
import app.infographic2.buildSharableInfographicsPages
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.FetchSharableInfographicsPagesUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.ShareInfographicsAwardDiamondsUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.UpdateInfographicsPagePositionUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InfographicsViewModel(
    private val fetchPagesUseCase: FetchSharableInfographicsPagesUseCase,
    val shareAwardUseCase: ShareInfographicsAwardDiamondsUseCase,
    val sessionCache: SessionCacheRepository,
    val fetchPreferencesUseCase: FetchUserPreferencesUseCase,
    val updatePagePositionUseCase: UpdateInfographicsPagePositionUseCase,
    private val achievementsRepository: AchievementsRepository,
    val shareHelper: ShareHelper,
    val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts as Loading, so a collector that attaches before loadState finishes sees Loading
     * first.
     */
    private val _state = MutableStateFlow<InfographicsState>(InfographicsState.Loading)
    val state: StateFlow<InfographicsState> = _state.asStateFlow()
    /**
     * Events are not replayed, so a view that is recreated does not receive an event it has
     * already handled.
     */
    val mutableEvents = MutableSharedFlow<ShareEvent>(replay = 0, extraBufferCapacity = 1)
    val shareEvents: SharedFlow<ShareEvent> = mutableEvents.asSharedFlow()

    init {
        // Runs once per view-model instance, whether or not loadState is ever called.
        viewModelScope.launch { awardDiamondsIfNeeded() }
    }

    /**
     * A null book id is passed as an empty string, and the result is always published with default
     * position 0.
     */
    suspend fun loadState(bookId: String?, rating: Float?) {
        val pages = buildSharableInfographicsPages(fetchPagesUseCase, bookId.orEmpty(), rating)
        _state.value = InfographicsState.Fetched(pages, 0)
    }

    /**
     * When syncAchievements returns null nothing is persisted; otherwise the same id is persisted
     * with the flag false.
     */
    suspend fun awardDiamondsIfNeeded() {

     val shareAchievement = achievementsRepository.syncAchievements(4)
     if (shareAchievement != null) {

         achievementsRepository.persistAchievement(4, false)
      }

    }

    /**
     * Both bitmap functions capture the view with the same false flag, so they produce bitmaps the
     * same way.
     */
    fun createShareBitmap(view: View): Bitmap = ShareHelper.captureViewBitmap(view, false)

    fun createInstagramBitmap(view: View): Bitmap = ShareHelper.captureViewBitmap(view, false)

    sealed class InfographicsState {
        data object Loading : InfographicsState()
        data object Error : InfographicsState()
        // pages is typed as List<Any>, so the adapter receives items without a static element
        // type.
        data class Fetched(val pages: List<Any>, val defaultPosition: Int) : InfographicsState()
    }

    sealed class ShareEvent {

        data class ShareToInstagram(val bitmap: Bitmap) : ShareEvent()
        data object DiamondsAwarded : ShareEvent()
        data class ShareToOthers(val bitmap: Bitmap) : ShareEvent()
        data object AlreadyAwarded : ShareEvent()
    }
}
