package com.velrefen.draletra.ui.addBook.usecase

import android.content.Context
import android.graphics.Bitmap
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveBookLocalImageUseCase @Inject constructor(
    imageHelper: ImageHelper,
    private val dispatcher: CoroutineDispatcher,
    private val subscriptionManager: SubscriptionManager,
    private val scope: CoroutineScope
) {

    /**
     * The local save is awaited. The cloud step is launched in the injected scope, so this returns
     * before any upload finishes.
     */
    suspend fun saveLocalImage(
        context: Context,
        imageName: String,
        book: BookModel,
        bitmap: Bitmap
    ) {
        withContext(dispatcher) {
            saveBitmap(
                context = context,
                bitmap = bitmap,
                bitmapName = imageName,
            )
        }
        scope.launch(dispatcher) {
            saveBookImage(book = book, bitmap = bitmap, bitmapName = imageName)
        }
    }

    /**
     * Uploads only when the book has a public image and the user is subscribed; otherwise nothing
     * happens.
     */
    private suspend fun saveBookImage(book: BookModel, bitmap: Bitmap, bitmapName: String) {
        if (book.hasPublicImage()) {
            if (subscriptionManager.isSubscribedSuspend()) {
                // The same image name is used for both name arguments.
                uploadBitmapOnCloud(bitmap, bitmapName, bitmapName)
            }
        }
    }
}
