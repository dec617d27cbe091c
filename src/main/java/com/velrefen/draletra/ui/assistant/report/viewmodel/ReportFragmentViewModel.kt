package com.velrefen.draletra.ui.assistant.report.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.assistant.report.ReportUseCase
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsModel
import com.velrefen.draletra.ui.assistant.report.model.ReportStatsProgressModel
import com.velrefen.draletra.ui.assistant.report.model.ReportType
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ReportFragmentViewModel(private val useCase: ReportUseCase,
                              private val dispatcher: CoroutineDispatcher):
        ViewModel() {

    /**
     * The state and error fields start with no value, so observers receive nothing until the first
     * post. Outside code sees only the read-only LiveData. uiState carries the stats with their
     * trends, error the report type.
     */
    private val mutableUiState: MutableLiveData<Pair<ReportStatsModel, ReportStatsProgressModel>> = MutableLiveData()
    val uiState: LiveData<Pair<ReportStatsModel, ReportStatsProgressModel>> = mutableUiState

    private val mutableError: MutableLiveData<ReportType> = MutableLiveData()
    val error: LiveData<ReportType> = mutableError

    // A start of 0 means no custom range; the stats of the range are compared with the period before it.
    fun loadReport(start: Long, end: Long, showMonthly: Boolean, wrapUp: ReportWrapUpData?) {
        viewModelScope.launch(dispatcher) {
            val dates = useCase.computeReportDates(start > 0, showMonthly, millisToLocalDate(start), millisToLocalDate(end), wrapUp)
            mutableError.postValue(useCase.reportType)
            val stats = useCase.loadReportStats(dates.startDate, dates.endDate)
            val previous = useCase.loadReportStats(dates.previousStartDate, dates.previousEndDate)
            mutableUiState.postValue(stats to useCase.buildProgressModel(stats, previous))
        }
    }

    // Pages per hour of the book's fastest and slowest session.
    fun bestBookPace(book: BookModel): Int? = book.sessionList.maxOfOrNull { it.averageReadPerHour }?.toInt()

    fun worstBookPace(book: BookModel): Int? = book.sessionList.minOfOrNull { it.averageReadPerHour }?.toInt()

}
