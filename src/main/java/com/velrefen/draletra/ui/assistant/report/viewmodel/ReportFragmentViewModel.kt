package com.velrefen.draletra.ui.assistant.report.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrefen.draletra.ui.assistant.report.ReportUseCase
import kotlinx.coroutines.CoroutineDispatcher

class ReportFragmentViewModel(private val useCase: ReportUseCase,
                              private val dispatcher: CoroutineDispatcher):
        ViewModel() {

    /**
     * The state and error fields start with no value, so observers receive nothing until the first
     * post. Outside code sees only the read-only LiveData.
     */
    private val mutableUiState: MutableLiveData<ReportFragmentUiState> = MutableLiveData()
    val uiState: LiveData<ReportFragmentUiState> = mutableUiState

    private val mutableError: MutableLiveData<AssistantFragmentError> = MutableLiveData()
    val error: LiveData<AssistantFragmentError> = mutableError

}
