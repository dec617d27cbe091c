/*
 * Turns one month's books into grid cells and exposes them as LiveData. loadMonth runs the use
 * case on the given dispatcher, and postValue hands the result over to main-thread observers.
 */
package com.velrefen.draletra.ui.yearlyWrapUp.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class MonthWrapUpViewModel(
    private val useCase: FetchMonthWrapUpDataListUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val mutableDataList = MutableLiveData<List<MonthWrapUpData>>()
    val dataList =  mutableDataList

    private val mutableUiState = MutableLiveData<Any>()
    val uiState = mutableUiState

    /** Builds the month's grid data from its books and posts it to [dataList]. */
    fun loadMonth(monthNumber: Int?, yearText: String?, books: ArrayList<*>?) {
        viewModelScope.launch(dispatcher) {
            // A null books list becomes an empty one. A non-null list is cast without checking its
            // elements, so they are taken to be BookModel.
            @Suppress("UNCHECKED_CAST")
            mutableDataList.postValue(useCase.buildMonthData(yearText, monthNumber, (books ?: arrayListOf<BookModel>()) as ArrayList<BookModel>))
        }
    }
}
