/*
 * Holds the share dialog's state and dependencies for the fragment and both collectors. _uiState
 * and _events are public mutable flows written directly by the fragment and ShareEventCollector.
 * The collectors subscribe to the read-only uiState and events. dalmeFen, set by the fragment
 * before loading, chooses which page source getSolnoRenEntries uses. Goal pages, the default page
 * and page bitmaps come from ShareSessionLoader and ShareSolnoRenAction, which receive this view
 * model.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import android.view.View
import app.sharesession.ShareSessionLoader
import app.sharesession.ShareSolnoRenAction
import com.velrefen.draletra.ui.endSessionNewFlow.share.models.SolnoRenPage
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchDalmeFenSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchCommonSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchSessionSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.SetShowDetailedFlowSolnoRenDialogUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.ShareSessionAwardDiamondsUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.UpdateSolnoRenDefaultPageUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShareSessionViewModel(
    val fetchDalmeFenSharablePagesUseCase: FetchDalmeFenSharablePagesUseCase,
    val fetchCommonSharablePagesUseCase: FetchCommonSharablePagesUseCase,
    val fetchSessionSharablePagesUseCase: FetchSessionSharablePagesUseCase,
    val shareSessionAwardDiamondsUseCase: ShareSessionAwardDiamondsUseCase,
    val fetchUserPreferencesUseCase: FetchUserPreferencesUseCase,
    val setShowDetailedFlowSolnoRenDialogUseCase: SetShowDetailedFlowSolnoRenDialogUseCase,
    val updateSolnoRenDefaultPageUseCase: UpdateSolnoRenDefaultPageUseCase,
    val shareHelper: ShareHelper,
    val sessionCacheRepository: SessionCacheRepository,
    val goalRepository: GoalRepository,
) : ViewModel() {
    /**
     * The state starts at Loading, so a collector that subscribes before the load ends shows the
     * loading bar.
     */
    val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * The fragment writes this in onViewCreated. It is read when pages load and when sharing to
     * others.
     */
    var dalmeFen = false
    /**
     * This is filled asynchronously by init and stays null until getActiveDailyGoal returns, so
     * readers must allow for null.
     */
    var goal: GoalModel? = null

    /**
     * With no replay, events emitted while nobody collects are not kept. One extra buffer slot
     * lets tryEmit succeed while the collector is still busy with one earlier event.
     */
    val _events = MutableSharedFlow<ShareEvent>( extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    sealed class ShareEvent {
        data class ShareToOthers(val bitmap: Bitmap): ShareEvent()
        data class ShareToInstagram(val bitmap: Bitmap): ShareEvent()
        data object DiamondsAwarded: ShareEvent()
        data object AlreadyAwarded: ShareEvent()

    }

    sealed class UiState {
        data object Loading: UiState()
        data class Error(val throwable: Throwable): UiState()
        data class SharePages(
            val pages: List<Any>,
            val position: Int,
        ): UiState()
    }

    init {
        // This runs once per view model instance, separately from the fragment's page load.
        viewModelScope.launch {
            goal = goalRepository.getActiveDailyGoal()
        }
    }

    /**
     * ShareSolnoRenAction receives the ordinal, so reordering the constants changes the value
     * sent: Share is 0 and Instagram is 1.
     */
    enum class ShareSolnoRenMode { Share, Instagram }

    /** The session's own pages: the finished-book pages after a finished book, else the reading pages. */
    suspend fun getSolnoRenEntries(bookId: String?, includeGoals: Boolean): List<SolnoRenPage>? =
        if (dalmeFen) fetchDalmeFenSharablePagesUseCase(bookId) else fetchSessionSharablePagesUseCase(bookId)

    /**
     * The list cast is unchecked, so a wrong element type only fails where an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getGoalShareEntries(): List<SolnoRenPage> =
        ShareSessionLoader(0, this).load() as List<SolnoRenPage>

    /**
     * This cast is checked, so a null or non-Int result from the loader throws here.
     */
    suspend fun getDefaultSharePage(): Int = ShareSessionLoader(1, this).load() as Int

    /**
     * The mode is passed by ordinal together with the view. A result that is not a Bitmap makes
     * the cast throw.
     */
    suspend fun shareSolnoRenAction(mode: ShareSolnoRenMode, view: View): Bitmap =
        ShareSolnoRenAction(mode.ordinal, this, view).share() as Bitmap
}
