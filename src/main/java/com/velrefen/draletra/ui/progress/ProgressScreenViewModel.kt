package com.velrefen.draletra.ui.progress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.proFeatures.ProFeatures
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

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
    private val changeStatsPositions: ChangeProgressScreenStatsPositionsUseCase,
    val proFeatures: ProFeatures,
    val dispatcher: CoroutineDispatcher,
    val collectionRepository: CollectionRepository,
) : ViewModel() {

    /**
     * Default collections are created, if missing, before the first stats load, and that first
     * load shows the loading state.
     */
    init {
        viewModelScope.launch(dispatcher) {
            if (collectionRepository.getDefaultCollection() == null) {
                collectionRepository.createDefaultCollections()
            }
            refreshStats(true)
        }
    }

    /**
     * No replay and no buffer: a state emitted while nothing collects is lost, and emit suspends
     * until every current collector has received it.
     */
    val mutableEvents = MutableSharedFlow<ProgressScreenUiState>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Last list built by refreshStats or pushed by UpdateData. Edit mode and SaveModel work from
     * it. It is null until the first fetch sets it.
     */
    var items: List<ProgressScreenModels>? = null
    private var statsJob: Job? = null

    /**
     * Synchronized so that cancelling the old job and storing the new one happen together. A newer
     * refresh cancels the older one, so only the latest one reaches Success.
     */
    @Synchronized
    fun refreshStats(showLoading: Boolean) {
        statsJob?.cancel()
        statsJob = viewModelScope.launch(dispatcher) {
            if (showLoading) {
                mutableEvents.emit(ProgressScreenUiState.Loading)
            }
            val selectedCollectionId = fetchSelectedCollectionId()
            // The callback stores the fetched list in items. If it has not run, the arranger sees
            // the previous list, or an empty one on the first refresh. The second result value is
            // not used.
            val (selectedPeriod, _) = fetchStats(selectedCollectionId) { items = it }
            val statsData = viewsArranger(items.orEmpty(), proFeatures(), selectedPeriod)
            // The fetched list goes in as the old items and the arranged list as the new ones. The
            // result becomes the list the screen shows and the base for edit mode.
            val data = editStatsChanges(
                oldItems = items.orEmpty(),
                newItems = statsData.data,
            )
            items = data
            mutableEvents.emit(
                ProgressScreenUiState.Success(
                    data = items.orEmpty(),
                    selectedCollection = statsData.selectedCollection,
                )
            )
        }
    }

    fun onEvent(event: ProgressScreenEvents) {
        // Each event gets its own coroutine, so a slow branch does not hold up later events.
        viewModelScope.launch(dispatcher) {
            when (event) {
                is ProgressScreenEvents.DayClicked -> {
                    // Sessions are loaded for the clicked day's month in the selected collection,
                    // with completed calrenix stats included.
                    val stats = fetchStats.monthlyReadingSessions(
                        selectedMonth = event.data.month,
                        selectedCollectionId = fetchSelectedCollectionId(),
                        completedCalrenixStats = true,
                    )
                    val details = readingSessionDayClicked(event, stats)
                    // Only these two result types reach the screen. Any other result shows
                    // nothing.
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
                is ProgressScreenEvents.ShowDefaultProPaywall -> {
                    mutableEvents.emit(ProgressScreenUiState.ShowDefaultProPaywall(event.page))
                }
                is ProgressScreenEvents.CalrenixClicked -> {
                    mutableEvents.emit(ProgressScreenUiState.ShowCalrenixPage(event.data))
                }
                is ProgressScreenEvents.SettingsOptionToggled -> {
                    changeStatsSettings(event.data)
                    // Settings changes refresh without the loading state. A new period or
                    // collection below shows it, since the whole list is reloaded.
                    refreshStats(false)
                }
                is ProgressScreenEvents.PieChartSectionClicked -> {
                    changeStatsSettings.updatePieChartType()
                    refreshStats(false)
                }
                is ProgressScreenEvents.PeriodSelected -> {
                    changeSelectedPeriod(event.data)
                    refreshStats(true)
                }
                is ProgressScreenEvents.RepairFreezeStreakClicked -> {
                    canPurchaseRepairFreeze(event.data)
                    refreshStats(false)
                }
                is ProgressScreenEvents.OpenGaldaVan -> {
                    val collections = collectionRepository.getAllCollections()
                    // The picker reports back through UpdateSelectedCollection. The selection may
                    // be null, which the screen shows as all books.
                    mutableEvents.emit(
                        ProgressScreenUiState.ShowGaldaVanDialog(
                            collections = collections,
                            onCollectionSelected = {
                                onEvent(ProgressScreenEvents.UpdateSelectedCollection(it))
                            }
                        )
                    )
                }
                is ProgressScreenEvents.UpdateSelectedCollection -> {
                    changeSelectedCollection(event.data)
                    refreshStats(true)
                }
                is ProgressScreenEvents.StartEditMode -> {
                    // The current list is passed as both the old and the new items when entering
                    // edit mode.
                    mutableEvents.emit(
                        ProgressScreenUiState.EditModeShown(
                        data = editStatsChanges(items.orEmpty(), items.orEmpty()),
                    ))
                }
                is ProgressScreenEvents.UpdateData -> {
                    // Only stores the reordered list. Nothing is saved or emitted until SaveModel.
                    items = event.data
                }
                is ProgressScreenEvents.SaveModel -> {
                    // Saves the positions of whatever items holds at this moment, then reloads
                    // without the loading state.
                    changeStatsPositions(items.orEmpty())
                    refreshStats(false)
                }
                else -> Unit
            }
        }
    }

    fun navigateToFragment(fragment: BaseBindingFragment) {
        // emit suspends, so the navigation request is sent from a coroutine.
        viewModelScope.launch(dispatcher) {
            mutableEvents.emit(ProgressScreenUiState.NavigateToFragment(fragment))
        }
    }

    sealed class ProgressScreenUiState {
        object Loading : ProgressScreenUiState()
        object Error : ProgressScreenUiState()
        object ShowEditStatsDialog : ProgressScreenUiState()
        data class ShowDefaultProPaywall(val page: Int) : ProgressScreenUiState()
        data class EditModeShown(
            val data: List<ProgressScreenModels>,
        ) : ProgressScreenUiState()
        data class ShowCalrenixPage(val calrenix: CalrenixModel) : ProgressScreenUiState()
        data class Success(
            val data: List<ProgressScreenModels>,
            val selectedCollection: CollectionModel?,
        ) : ProgressScreenUiState()
        data class ShowReadingSessionsCalendarDayDetails(
            val details: ReadingSessionsDayDetailsInfoType.DayDetails,
        ) : ProgressScreenUiState()
        data class ShowReadingSessionsCalendarDayDetailsNoSessions(
            val details: ReadingSessionsDayDetailsInfoType.NoSessions,
        ) : ProgressScreenUiState()
        data class NavigateToFragment(

            val fragment: BaseBindingFragment,
        ) : ProgressScreenUiState()

        /**
         * Carries a callback, so two instances are equal only when they share the same lambda.
         */
        data class ShowGaldaVanDialog(
            val collections: List<CollectionModel>,
            val onCollectionSelected: (CollectionModel?) -> Unit,
        ) : ProgressScreenUiState()
    }
}
