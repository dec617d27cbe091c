/*
 * Runs one of several unrelated background jobs chosen by caseIndex, with input and target
 * carrying the values that job needs and argument read only by case 13. A caller builds the object
 * with the types its case casts to, then calls the suspending invoke; a mismatched type fails with
 * ClassCastException at the cast. The jobs include straightening a quadrilateral book-spine crop
 * out of a bitmap, shrinking image bytes into a Base64 JPEG, adapter and dialog updates, Parse
 * cloud deletes and uploads, showing an ad and a Realm lookup of a debit record. Cases without
 * their own return, and indexes with no case, yield Unit.
 */
package adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.Base64
import android.widget.ImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.book_spine.domain.SpineCrop
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.bookshelf.presentation.TbrWheelDialogFragment
import com.velrefen.draletra.databinding.EnterEmailDialogBinding
import com.velrefen.draletra.databinding.LongProDialogBinding
import com.velrefen.draletra.events.RefreshLansaLixSummary
import com.velrefen.draletra.events.RefreshThemes
import com.velrefen.draletra.helpers.googleads.GoogleAdsHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixParse
import com.velrefen.draletra.models.store.DiamondDebitModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.models.store.StoreThemeParse
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
import com.velrefen.draletra.ui.booksImport.goodReads.data.FileGoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import com.velrefen.draletra.ui.pro.BaseProDialog
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.searchBook.SearchBookAdapter
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.ui.settings.usecase.UpdateUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import app.sync.BookFinishHandler
import app.sync.DeleteObjectCallback
import bookshelf.ClickDispatcher
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter
import java.util.UUID
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import com.velrefen.draletra.repositories.deleteRemoteObject
import com.velrefen.draletra.repositories.deleteSessionsFromCloud
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import org.greenrobot.eventbus.EventBus

/**
 * Coroutine bodies selected by [caseIndex]; [input] and [target] carry the captured values.
 */
    class BackgroundTask(
        var input: Any?,
        var target: Any?,
        val caseIndex: Int
    ) {
        /**
         * Leaves input null, for cases that read only target.
         */
        constructor(target: Any?, caseIndex: Int) : this(null, target, caseIndex)

        /**
         * Puts the list in input and selects case 10, which passes it to deleteSessionsFromCloud.
         */
        constructor(bookIds: List<*>) : this(bookIds, null, 10)

        companion object {
            // Euclidean distance between pts[i] and pts[j], computed in Double by hypot and
            // narrowed to Float; both indexes must be in range.
            @JvmStatic
            fun pointDistance(pts: ArrayList<Pair<Float, Float>>, i: Int, j: Int): Float {
                val (ax, ay) = pts[i]
                val (bx, by) = pts[j]
                return hypot((ax - bx).toDouble(), (ay - by).toDouble()).toFloat()
            }
        }

        /**
         * Dispatches on caseIndex; each branch casts input and target to its own types, and a
         * branch that falls out of the when returns Unit.
         */
        suspend fun invoke(argument: Any?): Any? {
            when (caseIndex) {
                3 -> {
                    val crop = input as SpineCrop
                    val source = target as Bitmap

                    // A crop that fails isValidQuad stops here with IllegalArgumentException
                    // before any bitmap work.
                    require(crop.isValidQuad())

                    // Map normalized points -> actual bitmap pixels
                    val pts = crop.points.mapTo(ArrayList()) { p -> p.x * source.width to p.y * source.height }
                    // Points are taken as 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left,
                    // so the longer of the top and bottom edges sets the width and the longer side
                    // sets the height. Example: a 1000x2000 source with points (0.1,0.1),
                    // (0.3,0.1), (0.3,0.9), (0.1,0.9) gives pixels (100,200), (300,200),
                    // (300,1800), (100,1800), so w = 200 and h = 1600.
                    val w = max(pointDistance(pts, 0, 1), pointDistance(pts, 3, 2)).roundToInt().coerceIn(1, 3000)
                    // The clamp keeps the output at least 1 pixel and at most 3000, so a larger
                    // crop is scaled down into the clamped rectangle.
                    val h = max(pointDistance(pts, 0, 3), pointDistance(pts, 1, 2)).roundToInt().coerceIn(1, 3000)
                    // Flattens to x0, y0, x1, y1, ... to match the dst corner order below.
                    val src = pts.flatMap { listOf(it.first, it.second) }.toFloatArray()

                    // Target corners in the same order as the source points, so top-left maps to
                    // (0,0) and bottom-left to (0,h).
                    val dst = floatArrayOf(
                        0f, 0f,
                        w.toFloat(), 0f,
                        w.toFloat(), h.toFloat(),
                        0f, h.toFloat()
                    )

                    // setPolyToPoly returns false when it cannot build the mapping, and check then
                    // throws IllegalStateException.
                    val matrix = Matrix().apply {
                        // map src quadrilateral → dst rectangle
                        check(setPolyToPoly(src, 0, dst, 0, 4))
                    }

                    val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(result)
                    // White fills any output pixel the warped source does not cover.
                    canvas.drawColor(Color.WHITE)
                    // FILTER_BITMAP_FLAG makes the perspective warp sample smoothly instead of
                    // picking nearest pixels.
                    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
                    canvas.drawBitmap(source, matrix, paint)

                    return result
                }

                5 -> {
                    val book = input

                    // A null input leaves the adapter unchanged.
                    if (book != null) {
                        val fragment = target as SearchBookAdapter

                        fragment.items.add(book)
                        // Notifies only the appended last position, so existing rows are not
                        // rebound.
                        fragment.notifyItemInserted(fragment.items.size - 1)
                    }
                }

                6 -> {
                    // The lambda supplies the raw image bytes; a null result makes this case
                    // return null.
                    val job = input as () -> ByteArray?

                    return job.invoke()?.let { bytes ->
                        val originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!

                        // Resize if too large (max 1024px)
                        val maxSize = 1024
                        val width = originalBitmap.width
                        val height = originalBitmap.height

                        // Scales so the longer side becomes 1024 while keeping the aspect ratio.
                        // Example: 2048x1536 gives scale 0.5 and a 1024x768 bitmap; 800x600 is
                        // kept as is.
                        val scaledBitmap = if (width > maxSize || height > maxSize) {
                            val scale = maxSize.toFloat() / maxOf(width, height)
                            val newWidth = (width * scale).toInt()
                            val newHeight = (height * scale).toInt()

                            Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
                        } else {
                            originalBitmap
                        }

                        val stream = ByteArrayOutputStream()

                        // JPEG at quality 85; compression finishes before either bitmap is
                        // recycled.
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)

                        // Recycles the scaled copy only when it is a separate object, so the
                        // original is not recycled twice.
                        if (scaledBitmap != originalBitmap) {
                            scaledBitmap.recycle()
                        }

                        originalBitmap.recycle()

                        // Convert to base64
                        return@let Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                    } // Null when no bytes were provided
                }

                7 -> {
                    val fragment = input as AddReadthonDialogFragment
                    // createImageFileAndUri returns a pair whose first element is the Uri passed
                    // to the camera launcher.
                    val fileUri = fragment.imageHelper.value.createImageFileAndUri(target as Context).first

                    fragment.apply {
                        takePictureLauncher.launch(fileUri)
                        // The dialog keeps the same Uri the launcher was given, so the captured
                        // picture can be found there later.
                        selectedImageUri = fileUri
                    }
                }

                // The remote deletes live beside BookRepository.
                9 -> deleteRemoteObject(input as Class<*>?, target as String)

                10 -> deleteSessionsFromCloud(input as List<String>)

                13 -> {
                    // True when an argument is present or the channel has nothing more to read.
                    return argument != null || (target as ByteReadChannel).isClosedForRead
                }

                17 -> {
                    val channel = input as ByteReadChannel
                    channel.toInputStream()

                    val typeInfo = target as TypeInfo
                    val elementType = typeInfo.kotlinType!!.arguments[0].type!!
                    TypeInfo(elementType.classifier as KClass<*>, elementType)

                    throw NullPointerException()
                }

                19 -> {
                    // The blocking lambda comes from target, not input.
                    val job = target as () -> Any?

                    // Runs the blocking block; an interrupted thread turns into cancellation
                    return runInterruptible(block = job)
                }

                21 -> {
                    val calrenixModel = target as CalrenixModel

                    try {
                        val query = ParseQuery.getQuery(CalrenixParse::class.java)
                        query.whereEqualTo("calrenixId", calrenixModel.id)

                        // find runs the query synchronously, so this case waits for the network
                        // lookup.
                        val existingRecords = query.find()

                        // Reuses the existing cloud record with this calrenixId, or creates a new
                        // one, so repeated uploads do not duplicate it.
                        val parseCalrenix = existingRecords.firstOrNull() ?: ParseObject.create(CalrenixParse::class.java)

                        parseCalrenix.convertToParse(calrenixModel)

                        // saveEventually queues the save, so it can finish after this case
                        // returns.
                        parseCalrenix.saveEventually()
                    } catch (throwable: Throwable) {
                        FirebaseCrashlytics.getInstance().log("Error thrown while trying to upload ${calrenixModel.calrenixName}")

                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    }
                }

                23 -> {
                    (input as GoogleAdsHelper).showInterstitialAd(target as MainActivity)
                }

                24 -> {
                    // use closes the Realm instance once the lookup finishes, including on
                    // exceptions.
                    return Realm.getDefaultInstance().use { realm ->
                        val operationId = input as String
                        val context = target as String
                        val entry = realm.where(DiamondDebitModel::class.java).equalTo("operationId", operationId).findFirst()

                        // True only when a record with this operationId exists, its amount is 10
                        // and its context equals target.
                        entry != null && entry.amount == 10 && entry.context == context
                    }
                }

            }

            return Unit
        }
    }
