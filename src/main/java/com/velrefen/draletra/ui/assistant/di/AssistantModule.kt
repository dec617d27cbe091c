/*
 * Registers the assistant feature's dependencies in a Koin module, all as factories, so every
 * resolution builds fresh instances. Three use cases wrap repositories directly, while the report
 * use case, report view model and assistant presenter are built by Scope extension functions that
 * resolve their collaborators and qualified coroutine dispatchers from the resolving scope.
 */
package com.velrefen.draletra.ui.assistant.di

import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.assistant.AssistantContract
import com.velrefen.draletra.ui.assistant.AssistantPresenter
import com.velrefen.draletra.ui.assistant.report.ReportUseCase
import com.velrefen.draletra.ui.assistant.report.viewmodel.ReportFragmentViewModel
import com.velrefen.draletra.ui.assistant.usecase.FetchUserPropertiesUseCase
import com.velrefen.draletra.ui.assistant.usecase.FetchWordOfTheDayUseCase
import com.velrefen.draletra.ui.assistant.usecase.SaveUserPropertiesUseCase
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The definitions only become resolvable once this module is loaded into Koin.
 */
val assistantModule = module {
    defineAssistantModule()
}

private fun Module.defineAssistantModule() {

    // Being a factory, each injection gets a new use case built around whatever repository is
    // resolved at that moment.
    factory { FetchWordOfTheDayUseCase(bookRepository = get()) }

    factory { FetchUserPropertiesUseCase(userRepository = get()) }

    factory { SaveUserPropertiesUseCase(userRepository = get()) }


    factory { createReportUseCase(it) }

    // The useCase argument resolves the ReportUseCase factory above, so each view model gets its own
    // use case.
    factory { createReportFragmentViewModel(it) }

    factory { createAssistantPresenter(it) }
}

/**
 * Uses the dispatcher registered under the DefaultDispatcher qualifier, so swapping that binding
 * changes where report work runs.
 */
private fun Scope.createReportUseCase(parametersHolder: ParametersHolder): ReportUseCase {
    return ReportUseCase(
        bookRepository = get(),
        defaultDispatcher = get(qualifier = AppQualifiers.DefaultDispatcher)
    )
}

private fun Scope.createReportFragmentViewModel(parametersHolder: ParametersHolder): ReportFragmentViewModel {
    return ReportFragmentViewModel(
        useCase = get(),
        dispatcher = get(qualifier = AppQualifiers.DefaultDispatcher)
    )
}

/**
 * Koin keys this definition on the erased AssistantPresenter class, so callers resolve it without
 * naming the view type.
 */
private fun Scope.createAssistantPresenter(parametersHolder: ParametersHolder): AssistantPresenter<*> {
    return AssistantPresenter<AssistantContract.View>(
        bookRepository = get(),
        goalRepository = get(),
        showYearlyWrapUpUseCase = get(),
        fetchWordOfTheDayUseCase = get(),
        fetchUserPropertiesUseCase = get(),
        saveUserPropertiesUseCase = get(),
        ioDispatcher = get(qualifier = AppQualifiers.dispatcherIo),
        mainDispatcher = get(qualifier = AppQualifiers.mainDispatcher),
        defaultDispatcher = get(qualifier = AppQualifiers.DefaultDispatcher)
    )
}
