package com.velrefen.draletra.ui.yearlyWrapUp.di

import com.velrefen.draletra.di.AppQualifiers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.android.ext.koin.androidContext
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchYearlyFinishedBooksUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.MonthWrapUpViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel
import org.koin.dsl.module

// Its two parser singles are written against WrapUpParser and WrapUpHeatMapParser, which no class
// in the tree holds: they stand in OtherWrapUpModule.kt (README).
val wrapUpModule = module {
    factory { FetchMonthWrapUpDataListUseCase(androidContext(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { MonthWrapUpViewModel(get(), get(AppQualifiers.DefaultDispatcher)) }
    factory { FetchYearlyFinishedBooksUseCase(get(), get(), get(AppQualifiers.DefaultDispatcher)) }
    viewModel { YearlyWrapUpViewModel(get(), get(AppQualifiers.DefaultDispatcher)) }
}
