/*
 * Describes one header entry on the main screen. Implementing MainScreenItem lets it share a type
 * with other main-screen entries, and every field has a default, so it can be built with no
 * arguments.
 */
package com.velrefen.draletra.models.mainScreen

import androidx.annotation.Keep

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpCellData

@Keep
data class HeaderBookModel(
    val bookModel: BookModel? = null,
    var bookFilterTitle: String = "",
    var collectionNames: String? = null,
    var yearlyWrapUpCellData: YearlyWrapUpCellData? = null,
    var reportWrapUpData: ReportWrapUpData? = null,
) : MainScreenItem
