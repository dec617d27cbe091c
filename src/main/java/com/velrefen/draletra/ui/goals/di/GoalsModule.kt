/*
 * Registers the goals feature's use cases, view models and presenters with Koin so that screens
 * can obtain them by type. goalsModule only wraps a private extension that holds every definition.
 * Use cases and presenters are factories, so each lookup builds a new instance, while view models
 * are kept per Android ViewModel owner. Coroutine dispatchers are picked by AppQualifiers, so I/O
 * and main work each go to their intended dispatcher.
 */
package com.velrefen.draletra.ui.goals.di

import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalViewModel
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.usecase.SaveCompletedGoalUseCase
import com.velrefen.draletra.ui.goals.goalList.GoalListContract
import com.velrefen.draletra.ui.goals.goalList.GoalListPresenter
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContract
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import com.velrefen.draletra.ui.goals.obraVel.viewmodel.ObraVelContainerViewModel
import com.velrefen.draletra.ui.goals.reminders.usecase.DisableReminderUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.viewmodels.MultipleRemindersViewModel
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val goalsModule = module {
    defineGoalsBeans()
}

private fun Module.defineGoalsBeans() {
    factoryOf(::GetRemindersUseCase)
    factoryOf(::DisableReminderUseCase)
    // An explicit lambda is needed here because the dispatcher must be looked up with a qualifier,
    // and factoryOf resolves each constructor parameter by type alone.
    factory {
        ScheduleActiveRemindersUseCase(
            androidApplication(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
            get<AlarmHelper>(),
        )
    }
    factoryOf(::SaveCompletedGoalUseCase)
    // A lambda is used for the same reason: the dispatcher needs its qualifier, and the
    // application context comes from androidApplication().
    viewModel {
        ObraVelContainerViewModel(
            get<GetRemindersUseCase>(),
            get<GoalRepository>(),
            androidApplication(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    // viewModelOf fits here because it resolves every constructor parameter by type, with no
    // qualifier.
    viewModelOf(::CompletedGoalViewModel)
    viewModel {
        MultipleRemindersViewModel(
            get<GetRemindersUseCase>(),
            get<DisableReminderUseCase>(),
            get<AlarmHelper>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
        )
    }
    factory {
        // Both dispatchers share one type, so swapping the I/O and main arguments would still
        // compile but would run work on the wrong dispatcher.
        GoalListPresenter<GoalListContract.View>(
            get<StoreRepository>(),
            get<GoalRepository>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
            get<CoroutineDispatcher>(AppQualifiers.mainDispatcher),
        )
    }
    // Bound to the contract type only, so it must be requested as ObraVelContract.Presenter;
    // asking for ObraVelPresenter finds no definition.
    factory<ObraVelContract.Presenter<ObraVelContract.View>> {
        // The arguments are positional, and the two dispatcher arguments have the same type, so
        // their order must match the constructor.
        ObraVelPresenter(
            get<GoalRepository>(),
            get<FetchFenleTraUseCase>(),
            get<FenleTraAchievementUseCase>(),
            get<BookRepository>(),
            get<DataStoreManager>(),
            get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
            get<CoroutineDispatcher>(AppQualifiers.mainDispatcher),
        )
    }
}
