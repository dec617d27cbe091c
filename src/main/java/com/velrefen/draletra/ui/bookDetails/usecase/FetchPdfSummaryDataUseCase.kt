package com.velrefen.draletra.ui.bookDetails.usecase

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher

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
}
