package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.helpers.endOfYear
import com.velrefen.draletra.helpers.startOfYear
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import com.velrefen.draletra.network.remoteconfig.models.YearlyWrapUpFirebaseModel
import kotlinx.coroutines.withContext

/**
 * Built with the remote config, book repository and dispatcher; invoke gives the remote wrap-up settings, execute the books finished in
 * the configured wrap-up year (last year without a config).
 */
class ShowYearlyWrapUpUseCase(
    private val remoteConfig: FirebaseRemoteConfig,
    private val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher,
) {
    /** Without remote settings the wrap-up is off. */
    suspend operator fun invoke(): YearlyWrapUpFirebaseModel =
        remoteConfig.yearlyWrapUp ?: YearlyWrapUpFirebaseModel(false, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))

    suspend fun execute(): YearlyWrapUpCellData = withContext(dispatcher) {
        val config = remoteConfig.yearlyWrapUp
        val year = config?.year ?: (Calendar.getInstance().get(Calendar.YEAR) - 1)
        val books = bookRepository.getAllBooks().filter {
            it.bookState == BookModel.BookState.FINISHED && it.finishDateTimeStamp in startOfYear(year) until endOfYear(year)
        }
        YearlyWrapUpCellData(books, config?.enabled ?: false, year)
    }
}
