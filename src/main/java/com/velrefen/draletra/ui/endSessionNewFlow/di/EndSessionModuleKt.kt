/*
 * Registers with Koin the use cases and view models behind the end-of-session screens. Use cases
 * are declared as factories, so each injection builds a fresh instance. View models are tied to
 * the lifetime of the screen that requests them. Dependencies are resolved by type only when an
 * instance is created, so definitions may appear in any order, and a missing binding fails only at
 * that moment. Coroutine dispatchers are chosen by qualifier: the default one for most view models
 * and the IO one for two loading use cases.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.di

import org.koin.android.ext.koin.androidApplication
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.SplitReadingSessionUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.DailyGoalSessionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraViewModel
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchSessionInitialDataUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchTimeToFinishUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchDalmeFenSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchCommonSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchSessionSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.SetShowDetailedFlowSolnoRenDialogUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.ShareSessionAwardDiamondsUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.UpdateSolnoRenDefaultPageUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The module only holds definitions. Nothing inside is built until some caller asks Koin for one
 * of these types.
 */
val endSessionModule = module {
    factory {
        // Explicit type arguments fix each lookup to one type, and the variables are then passed
        // by position, so their order must match the constructor's parameter order.
        val bookRepository = get<BookRepository>()
        val goalRepository = get<GoalRepository>()
        val dataStoreManager = get<DataStoreManager>()

        FetchSessionInitialDataUseCase(
            bookRepository,
            goalRepository,
            dataStoreManager,
        )
    }

    factory {
        // This use case takes no dependencies, yet as a factory it still yields a new object on
        // every injection.
        FetchTimeToFinishUseCase()
    }

    // androidApplication() returns the Application handed to Koin at start-up, and throws if no
    // Android context was supplied.
    factory { SplitReadingSessionUseCase(get(), get(), androidApplication()) }
    // Each bare get() is inferred from the type of its constructor parameter, so reordering those
    // parameters needs no change here as long as no qualifier is involved.
    viewModel { ReadingPriveRixViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // The qualifier picks the dispatcher registered as DefaultDispatcher instead of an unqualified
    // CoroutineDispatcher, so it has to stay on the argument that takes the dispatcher.
    viewModel { DalmeFenViewModel(get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { DailyGoalSessionViewModel(get(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { BookReviewViewModel(get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { ReadingReflectionViewModel(get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { FenleTraViewModel(get(), get(), get(), get(), get(AppQualifiers.DefaultDispatcher)) }

    factory {
        val bookRepository = get<BookRepository>()
        val goalRepository = get<GoalRepository>()
        FetchDalmeFenSharablePagesUseCase(
            bookRepository,
            goalRepository,
        )
    }

    // Only the last argument carries a qualifier, the IO dispatcher. The other seven are matched
    // by parameter type alone.
    factory { FetchCommonSharablePagesUseCase(get(), get(), get(), get(), get(), get(), get(), get(AppQualifiers.dispatcherIo)) }

    factory {
        val bookRepository = get<BookRepository>()
        val goalRepository = get<GoalRepository>()
        FetchSessionSharablePagesUseCase(
            bookRepository,
            goalRepository,
        )
    }

    factory {
        val bookRepository = get<BookRepository>()
        // The IO dispatcher runs the calendar list work.
        val dispatcher = get<CoroutineDispatcher>(AppQualifiers.dispatcherIo)
        FetchReadingSessionsCalendarListUseCase(
            bookRepository,
            dispatcher,
        )
    }

    factory {
        // The name is used without a call, so no constructor runs and every resolution returns the
        // same object.
        FetchReadingSessionsCalendarDatesUseCase
    }

    factory {
        // Neither repository is defined in this module, so both must be registered elsewhere
        // before this use case is first requested.
        val storeRepository = get<StoreRepository>()
        val sessionCacheRepository = get<SessionCacheRepository>()
        ShareSessionAwardDiamondsUseCase(
            storeRepository,
            sessionCacheRepository,
        )
    }

    factory {
        // The same UserRepository binding feeds this use case and the one below. Whether they
        // share one repository instance depends on how that repository is declared.
        val repository = get<UserRepository>()
        SetShowDetailedFlowSolnoRenDialogUseCase(
            repository,
        )
    }

    factory {
        val repository = get<UserRepository>()
        UpdateSolnoRenDefaultPageUseCase(
            repository,
        )
    }

    // Because the share use cases above are factories, each ShareSessionViewModel receives its own
    // fresh copies of them, while the repositories follow their own definitions.
    viewModel {
        val dalmeFenSharablePagesUseCase = get<FetchDalmeFenSharablePagesUseCase>()
        // FetchUserPreferencesUseCase and ShareHelper have no definition in this
        // module; they resolve from another loaded module when the ViewModel is created, and Koin
        // throws at that moment if none is found.
        val commonSharablePagesUseCase = get<FetchCommonSharablePagesUseCase>()
        // Despite its name, this variable holds FetchSessionSharablePagesUseCase, which is defined
        // above in this module.
        val sessionSharablePagesFactory = get<FetchSessionSharablePagesUseCase>()
        val shareSessionAwardDiamondsUseCase = get<ShareSessionAwardDiamondsUseCase>()
        val fetchUserPreferencesUseCase = get<FetchUserPreferencesUseCase>()
        val setShowDetailedFlowSolnoRenDialog =
            get<SetShowDetailedFlowSolnoRenDialogUseCase>()
        val updateSolnoRenDefaultPage = get<UpdateSolnoRenDefaultPageUseCase>()
        val shareHelper = get<ShareHelper>()
        val sessionCacheRepository = get<SessionCacheRepository>()
        val goalRepository = get<GoalRepository>()

        ShareSessionViewModel(
            dalmeFenSharablePagesUseCase,
            commonSharablePagesUseCase,
            sessionSharablePagesFactory,
            shareSessionAwardDiamondsUseCase,
            fetchUserPreferencesUseCase,
            setShowDetailedFlowSolnoRenDialog,
            updateSolnoRenDefaultPage,
            shareHelper,
            sessionCacheRepository,
            goalRepository,
        )
    }
}
