package com.velrefen.draletra.ui.addBook.usecase

import android.content.Context
import android.graphics.Bitmap
import com.parse.ParseFile
import com.parse.ParseUser
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveBookLocalImageUseCase @Inject constructor(
    private val imageHelper: ImageHelper,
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
            imageHelper.saveBitmap(
                context = context,
                bitmap = bitmap,
                fileName = imageName,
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

    // Written from the call above and SaveBookImageLambda's upload (nothing holds it): a signed-in
    // user's image goes up as a JPEG at quality 25 under its name.
    private fun uploadBitmapOnCloud(bitmap: Bitmap, fileName: String, imageName: String) {
        if (ParseUser.getCurrentUser() == null) return
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 25, stream)
        ParseFile(fileName, stream.toByteArray()).save()
    }
}

// A book whose cover is the user's own picture (a local image), written from the call above.
private fun BookModel.hasPublicImage() = !localImageName.isNullOrBlank()
