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
import androidx.datastore.core.Data
import androidx.datastore.core.State
import draletra.ui.clicks.ClickAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopic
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
import com.velrefen.draletra.startImageAnimation
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterDetailsSummary
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi
import com.velrefen.draletra.ui.booksImport.goodReads.data.FileGoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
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
import app.booklist.BookListFlowCollector
import app.sessions.AddSessionDialogJob
import app.sync.BookFinishHandler
import app.sync.GoalSyncAction
import app.sync.DeleteObjectCallback
import app.obravel.ObraVelUpdateLambda
import bookshelf.BookshelfFlowCollector2
import bookshelf.ClickDispatcher
import bookshelf.TbrWheelRefreshTask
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
         * Leaves input null; only the cases that read nothing but target and argument are safe to
         * build this way.
         */
        constructor(target: Any?, caseIndex: Int) : this(null, target, caseIndex)

        /**
         * Always selects case 10, the batched cloud delete of reading sessions for these book ids.
         */
        constructor(bookIds: List<*>) : this(bookIds, null, 10)

        companion object {
            @JvmStatic
            fun pointDistance(pts: ArrayList<Pair<Float, Float>>, i: Int, j: Int): Float {
                val (ax, ay) = pts[i]
                val (bx, by) = pts[j]
                return hypot((ax - bx).toDouble(), (ay - by).toDouble()).toFloat()
            }
        }

        suspend fun invoke(argument: Any?): Any? {
            when (caseIndex) {
                0 -> {
                    val characters = input as List<BookCharacterDetailsSummaryUi>
                    val vm = target as LansaLixViewModel

                    // Listeners are attached before the list enters state, so every displayed
                    // character can be deleted.
                    characters.forEach {
                        it.setDeleteListener(DeleteCharacterCallback(vm, 2))
                    }

                    vm.state.update { currentState ->
                        currentState.copy(characters = characters, isEmptyState = characters.isEmpty())
                    }

                    // Other screens showing character summaries are told to reload.
                    EventBus.getDefault().post(RefreshLansaLixSummary())
                }

                1 -> {
                    val latestData = argument as State<*>

                    // False whenever the latest state is not a Data.
                    return (latestData is Data<*> && latestData.a <= (target as Data<*>).a)
                }

                2 -> {
                    // An empty input gives an empty list. Description is empty when blank and
                    // wrapped in double quotes otherwise.
                    return (input as List<BookCharacterDetailsSummary>).map {
                        val context = (target as BookCharacterUiMapper).context
                        val main = context.getString(R.string.character_main)
                        val secondary = context.getString(R.string.character_secondary)
                        val male = context.getString(R.string.male)
                        val female = context.getString(R.string.female)
                        val other = context.getString(R.string.other)

                        BookCharacterDetailsSummaryUi(
                            bookId = it.bookId,
                            characterId = it.localId,
                            name = it.name,
                            isMain = it.isMain,
                            type = if (it.isMain) {
                                // Gender matching is case-sensitive; any value other than exactly
                                // "Male" or "Female" shows as other.
                                context.getString(R.string.character_type, main)
                            } else {
                                context.getString(R.string.character_type, secondary)
                            },
                            gender = when (it.gender) {
                                "Male" -> context.getString(R.string.character_gender, male)
                                "Female" -> context.getString(R.string.character_gender, female)
                                else -> context.getString(R.string.character_gender, other)
                            },
                            description = if (it.description.isBlank()) {
                                ""
                            } else {
                                "\"${it.description}\""
                            }
                        )
                    }
                }


                3 -> {
                    val crop = input as SpineCrop
                    val source = target as Bitmap

                    // Throws IllegalArgumentException before any pixel work when the quad is not
                    // valid.
                    require(crop.isValidQuad())

                    // Map normalized points -> actual bitmap pixels
                    val pts = crop.points.mapTo(ArrayList()) { p -> p.x * source.width to p.y * source.height }
                    // Points run 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left to match
                    // dst. Width is the longer of the top (0-1) and bottom (3-2) edges, and height
                    // is the longer of the left (0-3) and right (1-2) edges. Example: on a
                    // 1000x2000 bitmap, the points (0.1,0.1) (0.3,0.1) (0.3,0.9) (0.1,0.9) give
                    // w=200 and h=1600. The clamp keeps createBitmap from getting a zero size and
                    // caps memory at 3000 pixels per side.
                    val w = max(pointDistance(pts, 0, 1), pointDistance(pts, 3, 2)).roundToInt().coerceIn(1, 3000)
                    val h = max(pointDistance(pts, 0, 3), pointDistance(pts, 1, 2)).roundToInt().coerceIn(1, 3000)
                    val src = pts.flatMap { listOf(it.first, it.second) }.toFloatArray()

                    val dst = floatArrayOf(
                        0f, 0f,
                        w.toFloat(), 0f,
                        w.toFloat(), h.toFloat(),
                        0f, h.toFloat()
                    )

                    // setPolyToPoly returns false when no mapping exists for these points, and
                    // check turns that into an IllegalStateException instead of drawing with an
                    // identity matrix.
                    val matrix = Matrix().apply {
                        // map src quadrilateral → dst rectangle
                        check(setPolyToPoly(src, 0, dst, 0, 4))
                    }

                    val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(result)
                    // Any part of the output rectangle the warped source does not cover stays
                    // white rather than transparent.
                    canvas.drawColor(Color.WHITE)
                    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
                    canvas.drawBitmap(source, matrix, paint)

                    return result
                }

                4 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as BookListFragment

                    // Each collector gets its own coroutine, so one suspended collection does not
                    // hold back the other.
                    scope.launch(block = BookListFlowCollector(fragment, null, 0))
                    scope.launch(block = BookListFlowCollector(fragment, null, 1))
                }

                5 -> {
                    val book = input

                    if (book != null) {
                        val fragment = target as SearchBookAdapter

                        fragment.items.add(book)
                        fragment.notifyItemInserted(fragment.items.size)
                    }
                }

                6 -> {
                    val job = input as () -> ByteArray?

                    return job.invoke()?.let { bytes ->
                        val originalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!

                        // Resize if too large (max 1024px)
                        val maxSize = 1024
                        val width = originalBitmap.width
                        val height = originalBitmap.height

                        val scaledBitmap = if (width > maxSize || height > maxSize) {
                            // Only the longer side is capped, so the aspect ratio holds. Example:
                            // 4000x3000 gives scale 0.256 and 1024x768. toInt truncates, so a side
                            // can come out one pixel short.
                            val scale = maxSize.toFloat() / maxOf(width, height)
                            val newWidth = (width * scale).toInt()
                            val newHeight = (height * scale).toInt()

                            Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
                        } else {
                            originalBitmap
                        }

                        val stream = ByteArrayOutputStream()

                        // Compression must finish before either bitmap is recycled.
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)

                        // The scaled copy is recycled only when it is a separate bitmap, so the
                        // original is never recycled twice.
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
                    val fileUri = fragment.imageHelper.createImageFileAndUri(target as Context).first

                    fragment.apply {
                        takePictureLauncher.launch(fileUri)
                        selectedImageUri = fileUri
                    }
                }

                8 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as AddSessionDialogFragment

                    scope.launch(block = AddSessionDialogJob(fragment, null, 1))
                    scope.launch(block = AddSessionDialogJob(fragment, null, 2))
                }

                // The remote deletes live beside BookRepository.
                9 -> deleteRemoteObject(input as Class<*>?, target as String)

                10 -> deleteSessionsFromCloud(input as List<String>)

                11 -> {
                    val bookModel = target as BookModel
                    val bookList = (input as BookRepository).books
                    // Upsert by localId: an existing book is replaced in place and keeps its list
                    // position, while a new one is appended.
                    val index = bookList.indexOfFirst { it.localId == bookModel.localId }

                    if (index < 0) bookList.add(bookModel) else bookList[index] = bookModel

                    (input as BookRepository).notifyBookUpdated(bookModel)

                    // Runs on the repository's own scope, and the launched Job is returned to the
                    // caller.
                    return (input as BookRepository).coroutineScope.launch(
                        block = BookFinishHandler(input as BookRepository, bookModel, null)
                    )
                }

                12 -> {
                    val scope = argument as CoroutineScope
                    val presenter = target as ObraVelPresenter
                    val updatedGoal = presenter.goal

                    if (updatedGoal != null) {
                        val goalRepository = presenter.goalRepository

                        // The sync runs on the repository's scope, so it is not tied to the
                        // caller's scope. The UI update runs on the presenter's uiContext. Nothing
                        // happens when the goal is null.
                        goalRepository.coroutineScope.launch(block = GoalSyncAction(updatedGoal, goalRepository, null))
                        scope.launch(presenter.uiContext, block = ObraVelUpdateLambda(presenter, updatedGoal, null, 1))
                    }
                }

                13 -> {
                    // True once an argument is present or the channel has nothing left to read.
                    return argument != null || (target as ByteReadChannel).isClosedForRead
                }

                14 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as BookshelfFragment

                    // Five collectors run side by side on the same scope and stop when it is
                    // cancelled.
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 0))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 1))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 2))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 3))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 4))
                }

                15 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as TbrWheelDialogFragment

                    scope.launch(block = TbrWheelRefreshTask(fragment, null, 0))
                    scope.launch(block = TbrWheelRefreshTask(fragment, null, 1))
                }

                16 -> {
                    val binding = input as EnterEmailDialogBinding
                    val self = target as EnterEmailDialog

                    binding.closeView.setOnClickListener(ClickDispatcher(self, 8))

                    val savedEmail = FetchSavedEmailUseCase.getSavedEmail()

                    // The field is filled only when a non-blank email was saved.
                    if (!savedEmail.isNullOrBlank()) {
                        binding.emailInput.setText(savedEmail)
                    }

                    binding.submitButton.setOnClickListener(ClickAction(28, binding, self))
                }

                17 -> {
                    val channel = input as ByteReadChannel
                    channel.toInputStream()

                    val typeInfo = target as TypeInfo
                    val elementType = typeInfo.kotlinType!!.arguments[0].type!!
                    TypeInfo(elementType.classifier as KClass<*>, elementType)

                    throw NullPointerException()
                }

                18 -> {
                    val remoteConfigManager = input as RemoteConfigManager

                    // Returns null without touching the topic when the flag is off.
                    return if (remoteConfigManager.l) {
                        val remoteConfigSyncTopic = target as RemoteConfigTopic

                        remoteConfigManager.g.a(remoteConfigSyncTopic)
                    } else {
                        null
                    }
                }

                19 -> {
                    val job = target as () -> Any?

                    // Runs the blocking block; an interrupted thread turns into cancellation
                    return runInterruptible(block = job)
                }

                20 -> {
                    val repo = input as FileGoodreadsImportPreviewRepository

                    // The directory is ready if it already exists or mkdirs succeeds. A plain file
                    // at that path fails both checks.
                    val ready = repo.snapshotDir.let { dir ->
                        dir.isDirectory || dir.mkdirs()
                    }

                    if (!ready) {
                        throw IllegalStateException("Cannot create imported cover snapshot directory")
                    }

                    // Every call gets a fresh random snapshotId, so an earlier snapshot is never
                    // overwritten.
                    val stored = (target as GoodreadsImportPreview).copy(
                        snapshotId = UUID.randomUUID().toString()
                    )

                    val snapshotFile = repo.snapshotFile(requireNotNull(stored.snapshotId))
                    val stream = snapshotFile.startWrite()

                    try {
                        val writer = OutputStreamWriter(stream, Charsets.UTF_8)
                        repo.gson.toJson(stored, GoodreadsImportPreview::class.java, writer)

                        // OutputStreamWriter buffers characters, so it must be flushed before
                        // finishWrite or the file can end up truncated.
                        writer.flush()

                        snapshotFile.finishWrite(stream)
                    } catch (error: Exception) {
                        // On any failure the stream is handed to failWrite and the same error is
                        // rethrown.
                        snapshotFile.failWrite(stream)

                        throw error
                    }

                    return stored
                }

                21 -> {
                    val calrenixModel = target as CalrenixModel

                    try {
                        val query = ParseQuery.getQuery(CalrenixParse::class.java)
                        query.whereEqualTo("calrenixId", calrenixModel.id)

                        val existingRecords = query.find()

                        // Reuses the existing cloud record with this calrenixId, or creates a new
                        // one, so repeated uploads do not duplicate it.
                        val parseCalrenix = existingRecords.firstOrNull() ?: ParseObject.create(CalrenixParse::class.java)

                        parseCalrenix.convertToParse(calrenixModel)

                        // saveEventually queues the save when the device is offline instead of
                        // failing.
                        parseCalrenix.saveEventually()
                    } catch (throwable: Throwable) {
                        FirebaseCrashlytics.getInstance().log("Error thrown while trying to upload ${calrenixModel.calrenixName}")

                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    }
                }

                22 -> {
                    (input as ReadingSessionDialogFragment).cameraLauncher.launch(target as Uri)
                }
                
                23 -> {
                    (input as GoogleAdsHelper).showInterstitialAd(target as MainActivity)
                }

                24 -> {
                    return Realm.getDefaultInstance().use { realm ->
                        val operationId = input as String
                        val context = target as String
                        val entry = realm.where(DiamondDebitModel::class.java).equalTo("operationId", operationId).findFirst()

                        // True only when a debit with this operationId exists and both its amount
                        // and its context match.
                        entry != null && entry.amount == 10 && entry.context == context
                    }
                }

                25 -> {
                    val repository = target as StoreRepositoryImpl

                    try {
                        // Without a logged-in Parse user, nothing is read or written.
                        val parseUser = ParseUser.getCurrentUser() ?: run {
                            FirebaseCrashlytics.getInstance().log("syncThemes: skipped, no Parse user logged in")

                            return Unit
                        }

                        // copyFromRealm detaches the themes so they stay usable after use closes
                        // the Realm.
                        val localThemes = Realm.getDefaultInstance().use { realm ->
                            realm.copyFromRealm(realm.where(StoreThemeModel::class.java).findAll())
                        }

                        // A failed fetch yields an empty list. Every unlocked local theme then
                        // counts as missing from the cloud and gets uploaded.
                        val remoteThemes = try {
                            val query = ParseQuery.getQuery(StoreThemeParse::class.java)
                            query.fromNetwork()
                            val allParse = query.find()
                            // Only themes whose ACL grants read access to this user count as
                            // remote.
                            allParse.filter { it.acl?.getReadAccess(parseUser) == true }
                        } catch (e: Exception) { emptyList() }

                        // Update local Realm from cloud data
                        remoteThemes.forEach { parse ->
                            try {
                                // Each theme is saved on its own, so one failure does not stop the
                                // rest.
                                StoreRepositoryImpl.saveThemeLocally(repository, parse)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().log("Failed to sync theme: ${parse.localId}")
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }

                        // Upload any local themes missing from cloud
                        val unlockedThemes = localThemes.filter { it.unlocked }
                        // Matches a remote theme's localId against the local preset id.
                        unlockedThemes.forEach { preset ->
                            val alreadyInCloud = remoteThemes.any { it.localId == preset.id }
                            if (!alreadyInCloud) {
                                try {
                                    StoreRepositoryImpl.uploadSingleThemeToCloud(repository, preset)
                                } catch (e: Exception) {
                                    FirebaseCrashlytics.getInstance().log("Failed to upload theme: ${preset.id}")
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }

                        // Posted only after both passes finish, even if single themes failed.
                        EventBus.getDefault().post(RefreshThemes())
                    } catch (throwable: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    }
                }

                26 -> {
                    (input as UpdateUserDataCollectionUseCase).repository
                        .save(target as UserDataCollectionModel)
                }

                27 -> {
                    (input as UpdateUserPreferencesUseCase).repository
                        .update(target as UserPreferences)
                }

                28 -> {
                    val scope = argument as CoroutineScope
                    val dialog = target as BaseProDialog

                    for (img in dialog.getAnimatedImages() as List<ImageView>) {
                        img.startImageAnimation(scope)
                    }
                }

                else -> {
                    val scope = argument as CoroutineScope
                    val dialog = target as LongProDialogFragment
                    val binding = dialog.viewBinding as LongProDialogBinding

                    for (icon in listOf(
                        binding.firstFeatureImage,
                        binding.secondFeatureImage,
                        binding.thirdFeatureImage,
                        binding.fourthFeatureImage,
                        binding.fifthFeatureImage
                    )) {
                        icon.startImageAnimation(scope)
                    }
                }
            }

            // Cases that do not return their own value yield Unit.
            return Unit
        }
    }
