package com.velrefen.draletra.ui.bookDetails.usecase

import android.content.Context
import app.bookdetails.buildPdfSummaryData
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.generatePdf.BookPdfSummaryData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FetchPdfSummaryDataUseCase(
    internal val context: Context,
    internal val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Created on first use, not when the use case is built.
     */
    private val requestManager: RequestManager by lazy {
        Glide.with(context)
    }

    /**
     * `get()` blocks the calling thread until Glide finishes loading, so keep this off the main
     * thread.
     */
    internal fun loadSummaryBitmap(url: Any?): Bitmap =
        requestManager
        .asBitmap()
        .load(url)
        .transform(RoundedCorners(16))
        .submit()
        .get()

    /**
     * The PDF summary data of the book with this id, built on this use case's dispatcher (the
     * cover loads block); null for a null or unknown id.
     */
    suspend fun fetchData(bookId: String?): BookPdfSummaryData? = withContext(dispatcher) {
        bookId?.let { buildPdfSummaryData(it) }
    }
}
