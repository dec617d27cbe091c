/*
 * Uploads a book's cover bitmap to the Parse backend and records it in Realm, only when the user
 * is subscribed and logged in to Parse. The bitmap is compressed to JPEG, saved as a ParseFile
 * named imageName, and its URL copied to the book if the book still uses that image; a Realm
 * transaction then stores the change. Failures other than cancellation are reported to Crashlytics
 * and swallowed, so the caller receives Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package book.image

import android.graphics.Bitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseFile
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SaveBookImageLambda(
    val useCase: SaveBookLocalImageUseCase,
    val bitmap: Bitmap,
    val imageName: String,
    val book: BookModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // create copies all captured inputs into a new instance so each run has its own state.
        return SaveBookImageLambda(useCase, bitmap, imageName, book, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>) as SaveBookImageLambda
        // invokeSuspend is called directly and its return ignored; its body has no suspension
        // points, so the whole upload runs on the calling thread.
        lambda.invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        try {
            if (useCase.subscriptionManager.isSubscribed() && ParseUser.getCurrentUser() != null) {
                val outputStream = ByteArrayOutputStream()
                // Quality 25 of 100 gives a much smaller upload at the cost of image detail.
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    25,
                    outputStream
                )
                val bytes: ByteArray = outputStream.toByteArray()
                val image = ParseFile(imageName, bytes)
                // save() blocks until the upload finishes or throws.
                image.save()
                // The URL is copied only if the book still names this image locally; if
                // localImageName changed during the upload, parseImageUrl is left as it was.
                if (book.localImageName == imageName) {
                    book.parseImageUrl = image.url
                }
                val realm0 = Realm.getDefaultInstance()
                // use closes the Realm instance after the transaction, even when it throws.
                realm0.use { realm ->
                    realm.executeTransaction(androidx.credentials.playservices.b(11, realm, book, imageName, image))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it stops the coroutine instead of being logged as a
            // crash.
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return Unit
    }
}
