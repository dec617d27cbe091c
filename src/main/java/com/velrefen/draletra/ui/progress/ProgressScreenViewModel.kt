/*
 * Holds the progress screen's logic. It loads stats for the selected collection, arranges the
 * cards in their stored order and turns user events into UI states on one shared flow that the
 * screen collects. All work runs in viewModelScope on the injected dispatcher. refreshStats is the
 * one path that produces Success, and it cancels an earlier refresh that has not finished; most
 * events that change saved settings end by calling it. The last arranged list is kept in items so
 * that edit mode can start from it.
 */
package com.velrefen.draletra.ui.progress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.proFeatures.ProFeatures
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.localDateToEpochMillis
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressScreenStatsPositionsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedCollectionUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedPeriodUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeReadingStatsSettingsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenSelectedCollectionIdUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.ProgressScreenViewsArrangerUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsDayDetailsInfoType
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.ReadingSessionDayClickedUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Many dependencies are public vals. The events this class does not handle go to
 * ProgressScreenEventLambda together with this view model.
 */
class ProgressScreenViewModel(
    val readingSessionDayClicked: ReadingSessionDayClickedUseCase,
    val fetchStats: FetchProgressScreenStatsUseCase,
    val viewsArranger: ProgressScreenViewsArrangerUseCase,
    private val changeStatsSettings: ChangeReadingStatsSettingsUseCase,
    private val changeSelectedPeriod: ChangeProgressSelectedPeriodUseCase,
    val changeSelectedCollection: ChangeProgressSelectedCollectionUseCase,
    val canPurchaseRepairFreeze: CanPurchaseFenleTraRepairFreezeUseCase,
    val repairFreezeStreak: RepairFreezeFenleTraUseCase,
    private val fetchSelectedCollectionId: FetchProgressScreenSelectedCollectionIdUseCase,
    val editStatsChanges: EditStatsChangesUseCase,
    val changeStatsPositions: ChangeProgressScreenStatsPositionsUseCase,
    val proFeatures: ProFeatures,
    val dispatcher: CoroutineDispatcher,
    val collectionRepository: CollectionRepository,
) : ViewModel() {

    /**
     * No replay: a state emitted while nothing collects is lost. The buffer lets emit return without
     * waiting for the collector, so a refresh that a newer one cancels is never cancelled inside emit
     * (kotlinx.coroutines 1.11 then loses every later state of an unbuffered flow).
     */
    val mutableEvents = MutableSharedFlow<ProgressScreenUiState>(extraBufferCapacity = 64)
    /**
     * This is the read-only view the screen collects. States are emitted only through
     * mutableEvents.
     */
    val events = mutableEvents.asSharedFlow()

    /**
     * Null until the first load. It is first set to the raw list from fetchStats, then replaced by
     * the arranged list.
     */
    var items: List<ProgressScreenItemView>? = null
    /**
     * The refresh now running, kept so the next call to refreshStats can cancel it.
     */
    private var statsJob: Job? = null

    /**
     * On creation, collections are synced only when none are stored locally. A first refresh with
     * the loading state follows.
     */
    init {
        viewModelScope.launch(dispatcher) {
            if (collectionRepository.fetchCollections().isEmpty()) {
                collectionRepository.syncCollections()
            }
            refreshStats(true)
        }
    }

    /**
     * refreshStats is called from coroutines on the dispatcher and from the screen's calrenix page
     * callback. The synchronized block keeps the cancel-and-replace of statsJob from interleaving
     * between callers.
     */
    @Synchronized
    fun refreshStats(showLoading: Boolean) {
        statsJob?.cancel()
        statsJob = viewModelScope.launch(dispatcher) {
            // A silent refresh skips Loading, so the old list stays visible until Success replaces
            // it.
            if (showLoading) {
                mutableEvents.emit(ProgressScreenUiState.Loading)
            }
            val selectedCollectionId = fetchSelectedCollectionId()
            // fetchStats passes its loaded items to the callback, which stores them in items
            // before they are arranged.
            val (selectedPeriod, _) = fetchStats(selectedCollectionId) { items = it }
            // The card order comes from the first stored ProgressScreenViewsPosition. When none is
            // stored, the default order is used.
            val statsData = viewsArranger.arrangeViews(items.orEmpty(), Realm.getDefaultInstance().use {
                it.where(ProgressScreenViewsPosition::class.java).findFirst()
            } ?: ProgressScreenViewsPosition().defaultProgressScreenViewsPosition())
            val data = statsData
            items = data
            // The selected collection is looked up by localId. When no collection matches, it is
            // null and the screen shows all books.
            mutableEvents.emit(
                ProgressScreenUiState.Success(
                    data = items.orEmpty(),
                    selectedCollection = collectionRepository.fetchCollections().firstOrNull { it.localId == selectedCollectionId },
                )
            )
        }
    }

    /**
     * Each event is handled in a new coroutine on the dispatcher. Events that change saved
     * settings write them first and then refresh, so the reload reads the new values.
     */
    fun onEvent(event: ProgressScreenEvents) {
        viewModelScope.launch(dispatcher) {
            when (event) {
                is ProgressScreenEvents.ReadingSessionsCalendarDayClicked -> {
                    // The clicked day's sessions come with the calendar item; a day without them
                    // opens the repair/freeze dialog.
                    val stats = event.dayData.readingSessionsCalendarSessionData
                    val details = readingSessionDayClicked(event.dayData, stats)
                    // Only DayDetails and NoSessions produce a state. Any other result from the
                    // use case shows nothing.
                    if (details is ReadingSessionsDayDetailsInfoType.DayDetails) {
                        mutableEvents.emit(
                            ProgressScreenUiState.ShowReadingSessionsCalendarDayDetails(
                                details = details,
                            )
                        )
                    } else if (details is ReadingSessionsDayDetailsInfoType.NoSessions) {
                        mutableEvents.emit(
                            ProgressScreenUiState.ShowReadingSessionsCalendarDayDetailsNoSessions(
                                details = details,
                            )
                        )
                    }
                }
                is ProgressScreenEvents.HiddenStatsClick -> {
                    // 2 reaches the paywall as its request code.
                    mutableEvents.emit(ProgressScreenUiState.ShowDefaultProPaywall(2))
                }
                is ProgressScreenEvents.ActiveCalrenixClick -> {
                    mutableEvents.emit(ProgressScreenUiState.ShowCalrenixPage(event.calrenix))
                }
                is ProgressScreenEvents.ChangeReadingStatsSettings -> {
                    // The stats settings are saved before the silent refresh so that it reads
                    // them.
                    changeStatsSettings(event.pagesSelected, event.weekSelected)
                    refreshStats(false)
                }
                is ProgressScreenEvents.ShowAddCards -> {
                    mutableEvents.emit(ProgressScreenUiState.ShowEditStatsDialog)
                }
                is ProgressScreenEvents.PeriodSelectorChanged -> {
                    changeSelectedPeriod(event.selectedTime)
                    // A period change reloads with the loading state shown.
                    refreshStats(true)
                }
                is ProgressScreenEvents.RepairFreezeDate -> {
                    // Nothing is repaired or frozen when the purchase check fails.
                    if (canPurchaseRepairFreeze.canPurchase(event.localDate.localDateToEpochMillis())) {
                        // The day goes in as the string form of localDate. isRepair is false when
                        // the dialog result was a freeze.
                        repairFreezeStreak.repairStreak(event.localDate.toString(), event.isRepair)
                    }
                    // The refresh runs whether or not the purchase went through, so the calendar
                    // shows the stored state after the attempt.
                    refreshStats(false)
                }
                is ProgressScreenEvents.ShowGaldaVan -> {
                    val collections = collectionRepository.fetchCollections()
                    // The picker's selection is saved and the stats reloaded. The selection may be
                    // null, which the screen shows as all books.
                    mutableEvents.emit(
                        ProgressScreenUiState.ShowGaldaVanDialog(
                            collections = collections,
                            onCollectionSelected = {
                                viewModelScope.launch(dispatcher) {
                                    // The callback is invoked from the dialog's listener, outside
                                    // any coroutine, so a new one is launched before the suspend
                                    // calls.
                                    changeSelectedCollection(it)
                                    refreshStats(true)
                                }
                            }
                        )
                    )
                }
                is ProgressScreenEvents.ShowEditMode -> {
                    // Edit mode starts from the list the screen shows.
                    mutableEvents.emit(
                        ProgressScreenUiState.EditModeShown(
                        data = items.orEmpty(),
                    ))
                }
                is ProgressScreenEvents.RemoveStat -> {
                    // Only hides the card in the stored settings. The adapter has already removed it.
                    editStatsChanges.saveStatChanges(event.item, false)
                }
                is ProgressScreenEvents.EditDoneClick -> {
                    // Saves the positions of the edited list, then reloads without the loading
                    // state.
                    changeStatsPositions(event.items)
                    // This runs after the positions are saved, so the reload arranges the cards in
                    // the new order.
                    refreshStats(false)
                }
                // The screen's navigation events keep their handling in ProgressScreenEventLambda.
                else -> ProgressScreenEventLambda(event, this@ProgressScreenViewModel)()
            }
        }
    }

    /**
     * Asks the screen, through NavigateToFragment, to show fragment in its tab container.
     */
    fun bindFragment(fragment: BaseBindingFragment<*>) {
        viewModelScope.launch(dispatcher) {
            mutableEvents.emit(ProgressScreenUiState.NavigateToFragment(fragment))
        }
    }

    /**
     * Covers both screen content (Loading, Error, Success, EditModeShown) and one-shot actions
     * such as dialogs, the paywall and navigation. The collector handles each of these cases.
     */
    sealed class ProgressScreenUiState {
        object Loading : ProgressScreenUiState()
        object Error : ProgressScreenUiState()
        object ShowEditStatsDialog : ProgressScreenUiState()
        data class ShowDefaultProPaywall(val page: Int) : ProgressScreenUiState()
        data class EditModeShown(
            val data: List<ProgressScreenItemView>,
        ) : ProgressScreenUiState()
        data class ShowCalrenixPage(val calrenix: CalrenixModel) : ProgressScreenUiState()
        data class Success(
            val data: List<ProgressScreenItemView>,
            val selectedCollection: CollectionModel?,
        ) : ProgressScreenUiState()
        data class ShowReadingSessionsCalendarDayDetails(
            val details: ReadingSessionsDayDetailsInfoType.DayDetails,
        ) : ProgressScreenUiState()
        data class ShowReadingSessionsCalendarDayDetailsNoSessions(
            val details: ReadingSessionsDayDetailsInfoType.NoSessions,
        ) : ProgressScreenUiState()
        data class NavigateToFragment(

            val fragment: BaseBindingFragment<*>,
        ) : ProgressScreenUiState()

        data class ShowGaldaVanDialog(
            val collections: List<CollectionModel>,
            val onCollectionSelected: (CollectionModel?) -> Unit,
        ) : ProgressScreenUiState()
    }
}
