/*
 * Saves a bitmap to local storage and, for subscribed users with a current Parse user, also
 * uploads a JPEG copy to Parse and records its URL on the model in Realm. Any exception along the
 * way is sent to Crashlytics instead of being thrown, so whatever finished before the failure
 * stays done.
 */
package app.calrenix

import android.content.Context
import android.graphics.Bitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseFile
import com.parse.ParseUser
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.calrenix.addCalrenix.SaveCalrenixLocalImageUseCase
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import kotlin.io.use

suspend fun saveCalrenixImage(
    useCase: SaveCalrenixLocalImageUseCase,
    context: Context,
    imageRef: WeakReference<Bitmap?>,
    fileName: String,
    model: CalrenixModel
) {
    try {
        // If the bitmap has already been collected, get() returns null and !! throws; the catch
        // below records it, and nothing is uploaded.
        useCase.imageHelper.saveBitmap(context, imageRef.get()!!, fileName)
        if (useCase.subscriptionManager.isSubscribed()) {
            // Without a logged-in user the function returns here, after the local save but before
            // any upload.
            ParseUser.getCurrentUser() ?: return
            val baos = ByteArrayOutputStream()
            // JPEG quality 25 of 100 keeps the uploaded copy small; only the upload is compressed,
            // not the local file.
            imageRef.get()!!.compress(Bitmap.CompressFormat.JPEG, 25, baos)
            val image = ParseFile(fileName, baos.toByteArray())
            image.save()
            Realm.getDefaultInstance().use {
                it.executeTransaction {
                    // The URL is read only after save() has finished, inside the same Realm
                    // transaction that upserts the model.
                    model.parseImageUrl = image.url
                    it.copyToRealmOrUpdate(model)
                }
            }
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
