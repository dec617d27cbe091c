/*
 * Loads the yearly wrap-up once, when the view model is created, and publishes its progress as one
 * LiveData state: Loading, then either Success with the data or Error. The load runs in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchYearlyFinishedBooksUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class YearlyWrapUpViewModel(
    private val useCase: FetchYearlyFinishedBooksUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    sealed class YearlyWrapUpState {
        object Loading : YearlyWrapUpState()
        data class Success(val dataList: List<YearlyWrapUpData>) :
            YearlyWrapUpState()

        object Error : YearlyWrapUpState()
    }

    private val mutableYearlyState = MutableLiveData<YearlyWrapUpState>()
    val yearlyState = mutableYearlyState

    private val mutableCompletion = MutableLiveData<Any>()
    val completion = mutableCompletion

    /**
     * The fetch starts in init, so each new instance loads again. The use case moves to its own
     * dispatcher, so this coroutine only waits and posts.
     */
    init {
        viewModelScope.launch {
            try {
                mutableYearlyState.postValue(YearlyWrapUpState.Loading)

                val dataList = useCase()


                mutableYearlyState.postValue(
                    YearlyWrapUpState.Success(
                        dataList = dataList
                    )
                )
            } catch (e: Throwable) {
                // Any throwable from the use case ends in Error and is recorded in Crashlytics.
                // postValue keeps only the latest pending value, so observers may never see
                // Loading.
                mutableYearlyState.postValue(YearlyWrapUpState.Error)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
