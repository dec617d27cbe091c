/*
 * Holds the yearly wrap-up and report wrap-up data as state flows for the carousel. The report is
 * filled only when loadReportWrapUp is called.
 */
package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel

import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import com.velrefen.draletra.ui.main.carousel.usecase.FetchReportWrapUpConfigurationUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WrapUpViewModel(
    val showYearlyWrapUpUseCase: ShowYearlyWrapUpUseCase,
    private val fetchReportConfigurationUseCase: FetchReportWrapUpConfigurationUseCase,
) : ViewModel() {

    /**
     * Public and mutable, starting at null; no method in this class sets it.
     */
    val wrapUpState = MutableStateFlow<YearlyWrapUpCellData?>(null)
    val wrapUpFlow = wrapUpState.asStateFlow()
    private val reportState = MutableStateFlow<ReportWrapUpData?>(null)
    val reportFlow = reportState.asStateFlow()

    fun loadReportWrapUp() {
        // No coroutine is involved: the use case runs on the caller's thread, and its result, null
        // included, replaces the report state at once.
        reportState.value = fetchReportConfigurationUseCase.fetchReportWrapUpData()
    }
}
