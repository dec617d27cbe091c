package com.velrefen.draletra.ui.yearlyWrapUp.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import kotlinx.coroutines.CoroutineDispatcher

class MonthWrapUpViewModel(
    private val useCase: FetchMonthWrapUpDataListUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val mutableDataList = MutableLiveData<List<MonthWrapUpData>>()
    /**
     * Both properties are typed as MutableLiveData, so anything holding this view model can set
     * values, not only observe them.
     */
    val dataList =  mutableDataList

    private val mutableUiState = MutableLiveData<Any>()
    val uiState = mutableUiState
}
