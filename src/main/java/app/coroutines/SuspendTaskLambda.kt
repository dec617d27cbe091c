package app.coroutines

import account.ParseCallbackResumer
import account.RegisterClearTask
import assistantui.AssistantCostumeLoader
import collectionui.CollectionDetailTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.applyCostume
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.data.widget.BeldeZaRepositoryImpl
import com.velrefen.draletra.bookshelf.presentation.LibraryViewViewModel
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import com.velrefen.draletra.currentLocalDate
import com.velrefen.draletra.databinding.FragmentAssistantBinding
import com.velrefen.draletra.library.data.LibraryViewPreferencesRepositoryImpl
import com.velrefen.draletra.models.calrenix.CalrenixConverter
import com.velrefen.draletra.repositories.cache.SessionCacheRepositoryImpl
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.assistant.AssistantFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionCostumeUpdate
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailPresenter
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import com.velrefen.draletra.ui.goals.obraVel.GoalStreakUpdate
import com.velrefen.draletra.ui.infographic.InfographicsCostumeUpdate
import com.velrefen.draletra.ui.infographic.InfographicsListPresenter
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import com.velrefen.draletra.ui.register.RegisterFragment
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import discovery.DiscoveryClearTask
import errors.FlowErrorHandler
import io.realm.Realm
import java.text.NumberFormat
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import observers.FlowObserver
import photoui.PhotoBooksStateCollector
import registerui.RegisterUiEventCollector
import timeouts.DebounceTimeout
import transactions.RealmTransactionBlock

/** Suspend task bodies for several callers; [kind] selects the task that runs against [target]. */
class SuspendTaskLambda(
    private val kind: Int,
    private val target: Any?,
    private val collectionId: Int = 0,
) : suspend (Any?) -> Any? {
    /** The form the callers build it in: target, an unused completion, then kind. */
    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(kind, target)

    /**
     * Fixes kind 7, the only task that reads collectionId. Every other kind keeps the default of
     * 0.
     */
    constructor(repository: BeldeZaRepositoryImpl, collectionId: Int) : this(7, repository, collectionId)

    @OptIn(FlowPreview::class)
    override suspend operator fun invoke(scope: Any?): Any? = when (kind) {
        1 -> {
            val repository = target as ShelfPreferencesRepositoryImpl
            val preferences = repository.legacySource.get()
            val shelfType = ShelfEntityMapper.mapShelfType(preferences.shelfType)
            val filters = preferences.filters
            ShelfPreferencesEntity(
                filters.shelfId,
                1,
                shelfType,
                filters.lastUpdated,
                filters.selectedAuthors,
            )
        }

        2 -> {
            val viewModel = target as LansaLixViewModel
            // A failed costume load is recorded and leaves uiState unchanged.
            runCatching {
                val costume = viewModel.storeRepository.getBlooCostume()
                viewModel.uiState.update { it.copy(costume = costume) }
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            Unit
        }

        3 -> {
            val fragment = target as RegisterFragment
            val uiEvents = fragment.viewModel.uiEvents
            // collect suspends until the flow completes or the calling scope is cancelled.
            uiEvents.collect(RegisterUiEventCollector(fragment))
        }

        5 -> {
            val fragment = target as CollectionDetailFragment
            val presenter = fragment.presenter
            val selectedTab = fragment.selectedTab
            withContext(Dispatchers.Default, CollectionDetailTask(presenter, selectedTab, null, 0))
            Unit
        }

        6 -> {
            val presenter = target as CollectionDetailPresenter
            val costume = presenter.storeRepository.getBlooCostume()
            // Without a costume, nothing is dispatched to the main thread.
            if (costume != null) {
                withContext(Dispatchers.Main, CollectionCostumeUpdate(presenter, costume, null))
            }
            Unit
        }

        7 -> {
            val repository = target as BeldeZaRepositoryImpl
            // commit() writes synchronously and returns false when the write fails, and check
            // turns that into IllegalStateException. For collectionId 5 the removed key is
            // "collection:5".
            check(repository.preferences.edit().remove("collection:$collectionId").commit())
            Unit
        }

        8 -> {
            val local = target as LibraryViewPreferencesRepositoryImpl
            local.legacySource.getView()
        }

        9 -> {
            val fragment = target as PhotoBooksFragment
            val viewModel = fragment.viewModel
            viewModel.uiState.collect(PhotoBooksStateCollector(fragment))
        }

        10 -> {
            val viewModel = target as RegisterViewModel
            val useCase = viewModel.clearDiscoveryLocalDataUseCase
            val onCleared = RegisterClearTask(viewModel, null)
            // The executor runs the clear, and this task returns as soon as it is submitted,
            // without waiting for it.
            useCase.executor.execute(DiscoveryClearTask(useCase, onCleared, null, 12))
            Unit
        }

        11 -> {
            val parseUser = target as ParseUser
            // Suspends until ParseCallbackResumer resumes the continuation from the deletion
            // callback.
            suspendCancellableCoroutine { continuation ->
                parseUser.deleteInBackground(
                    ParseCallbackResumer(continuation, 0),
                )
            }
        }

        13 -> {
            val fragment = target as CompletedGoalDialogFragment
            val viewModel = fragment.viewModel
            viewModel.uiState.collect(FlowObserver(fragment, 2))
        }

        14 -> {
            val useCase = target as FetchAccessibleBooksUseCase
            val limit = useCase.hasBooksLimitUseCase()
            val allBooks = useCase.booksRepository.books.toList()
            // For 10 books with a limit, no room to add more and maxBooks 3, the first 3 are
            // returned. A negative maxBooks is coerced to 0 and gives an empty list.
            if (!limit.hasBooksLimit || limit.canAddMoreBooks) allBooks
            else allBooks.take(limit.maxBooks.coerceAtLeast(0))
        }

        // This task always fails.
        15 -> throw NullPointerException()

        16 -> {
            val parseObjects = target as ArrayList<ParseObject>
            // Suspends until every object in the batch has been handed to the one save callback.
            suspendCancellableCoroutine { continuation ->
                ParseObject.saveAllInBackground(
                    parseObjects,
                    ParseCallbackResumer(continuation, 4),
                )
            }
            Unit
        }

        17 -> {
            val useCase = target as ScheduleGaldeFenUseCase
            // Failures are recorded to Crashlytics and not rethrown, so the caller always gets
            // Unit.
            runCatching {
                val sessions = useCase.fetchPersistedReadingSessionsUseCase()
                val sessionDays = sessions.mapNotNull { session -> session.startDate }
                val lastDate = sessionDays.maxOrNull()?.toLocalDate()
                val today = currentLocalDate()
                // lastDate is null when no session has a start date, and both scheduling calls
                // then receive null.
                useCase.scheduleByLastSession(lastDate, today)
                useCase.scheduleByActivity(lastDate, today, useCase.activityCalculator.calculate(sessionDays))
            }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            Unit
        }

        18 -> {
            val presenter = target as ObraVelPresenter
            val goalConfig = presenter.fetchFenleTraUseCase(null)
            val goalValue = goalConfig.first
            // Only the first component of the pair reaches the update.
            withContext(presenter.dispatcher, GoalStreakUpdate(presenter, goalValue, null))
            Unit
        }

        21 -> {
            val viewModel = target as LibraryViewViewModel
            val result = viewModel.saveResults
            try {
                try {
                    // Saves queued views until none is left, then reports whether it worked.
                    while (true) {
                        // pendingView is cleared before setView, so a view queued while the save
                        // runs is picked up on the next pass instead of being lost.
                        val view = viewModel.pendingView ?: break
                        viewModel.pendingView = null
                        viewModel.setLibraryViewUseCase.repository.setView(view)
                    }
                    result.send(true)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    result.send(false)
                }
            } finally {
                // Runs on success, failure and cancellation alike, so isSaving never stays true
                // after this task ends.
                viewModel.isSaving = false
            }
            Unit
        }

        22 -> {
            val dialog = target as ShelfDecorationDialog
            val binding = dialog.binding

            try {
                val balance = dialog.getShelfDiamondBalanceUseCase()
                binding.diamondBalance.text = NumberFormat.getIntegerInstance().format(balance)
                // The text is locale-formatted, for example 12345 as "12,345" in a US locale,
                // while the description receives the raw number.
                binding.diamondBalance.contentDescription = dialog.context.getString(R.string.shelf_diamonds, balance)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
            Unit
        }

        23 -> {
            val dataSource = target as DiscoveryLocalDataSource
            dataSource.clearAll()
        }

        24 -> {
            val repository = target as SessionCacheRepositoryImpl
            try {
                val responseEntity = repository.api.getCalrenix()

                if (responseEntity.isSuccessful) {
                    val calrenixResponse = responseEntity.body()
                    if (calrenixResponse != null) {
                        val calrenixData = calrenixResponse.calrenixData
                        // Only an active or featured calrenix replaces repository.calrenix.
                        // Otherwise the previous value is kept. A null model from the converter
                        // clears it.
                        if (calrenixData != null && (calrenixData.active || calrenixData.featured)) {
                            val model = CalrenixConverter().mapEntityToCalrenixModel(calrenixData)
                            repository.calrenix = model
                            if (model != null) {
                                model.status = model.calrenixStatus
                                val id = model.id
                                // The transaction block writes the registered flag into this
                                // holder, and the flag is read once realm.N returns.
                                val registered = Ref.BooleanRef()
                                val realm = Realm.getDefaultInstance()
                                realm.N(RealmTransactionBlock(20, realm, id, registered))
                                model.registered = registered.element
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a failed request, is only printed and the task still
                // completes with Unit.
                e.printStackTrace()
            }
            Unit
        }

        25 -> {
            val fragment = target as AssistantFragment
            val presenter = fragment.presenter

            // The costume loads on the presenter's dispatcher. It is applied only when it is
            // non-null and viewBinding is still set.
            val costume = withContext(presenter.dispatcher, AssistantCostumeLoader(2, null))
            costume?.let {
                fragment.viewBinding?.let { ui ->
                    val binding = ui as FragmentAssistantBinding
                    binding.blooView.applyCostume(it)
                }
            }
            Unit
        }

        27 -> {
            val updates = target as BeldeZaUpdates
            updates.widgetSource.repository.observeChanges()
                .debounce(DebounceTimeout(28))
                .catch(FlowErrorHandler(3, null))
                .collect(FlowObserver(updates, 7))
            Unit
        }

        28 -> {
            val repository = target as RealmOnboardingCompletionRepository
            repository.dataStoreManager.setOnboardingCompleted(true)
            Unit
        }

        else -> {
            val presenter = target as InfographicsListPresenter
            val costume = presenter.storeRepository.getBlooCostume()
            costume?.let { withContext(Dispatchers.Main, InfographicsCostumeUpdate(presenter, it, null)) }
            Unit
        }
    }
}
