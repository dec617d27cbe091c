package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel

import com.velrefen.draletra.ui.main.carousel.usecase.FetchReportWrapUpConfigurationUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WrapUpViewModel(
    val showYearlyWrapUpUseCase: ShowYearlyWrapUpUseCase,
    private val fetchReportConfigurationUseCase: FetchReportWrapUpConfigurationUseCase,
) : ViewModel() {

    /**
     * Both flows start as null, which collectors should treat as no value yet.
     */
    val wrapUpState = MutableStateFlow<Routines?>(null)
    val wrapUpFlow = wrapUpState.asStateFlow()
    private val reportState = MutableStateFlow<ReportState?>(null)
    val reportFlow = reportState.asStateFlow()
}
