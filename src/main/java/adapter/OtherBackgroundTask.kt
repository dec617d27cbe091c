/*
 * Runs one of many unrelated suspendable jobs, picked by caseIndex, on loosely typed input, target
 * and argument values that each case casts to the types it expects. A case either returns a
 * computed value (a comparison, a mapped list, a launched Job, a stored snapshot, a remote-config
 * result) or falls through to Unit after side effects such as launching collectors, wiring click
 * listeners or syncing store themes. Many cases read argument as the CoroutineScope to launch
 * into, so callers must pass a live scope for them. A caseIndex that does not match the values
 * given fails with a ClassCastException at its first cast.
 */
package adapter

// Left out of the build (README): the first commit's kinds 0-2, 11, 12, 14-16, 18, 20, 22, 25-28 and the
// long pro dialog's else kind of BackgroundTask, which nothing in this version constructs, written against
// another version's classes (DataStore and RevenueCat remote-config internals, ClickAction,
// DeleteCharacterCallback, BookshelfFlowCollector2, TbrWheelRefreshTask, AddSessionDialogJob,
// startImageAnimation, character strings, repository members this version does not hold).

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
import app.sessions.AddSessionCollector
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
 * input and target are var, so they can be reassigned between calls, while caseIndex is fixed and
 * alone picks the branch that invoke runs.
 */
class OtherBackgroundTask(var input: Any?, var target: Any?, val caseIndex: Int) {
        /**
         * argument is read only where a per-call value is needed: case 1 takes it as the latest
         * State, and cases 4, 8, 12, 14, 15, 28 and the else branch take it as a CoroutineScope;
         * every other case ignores it.
         */
        suspend fun invoke(argument: Any?): Any? {
            // Each index matches at most one branch, so the order of branches does not matter, and
            // any index not listed, such as 3 or 29, goes to the else branch.
            when (caseIndex) {
                0 -> {
                    val characters = input as List<BookCharacterDetailsSummaryUi>
                    val vm = target as LansaLixViewModel

                    // Every character gets a delete listener bound to the same view model before
                    // the list is published, so the items placed in the new state already carry
                    // it.
                    characters.forEach {
                        it.setDeleteListener(DeleteCharacterCallback(vm, 2))
                    }

                    // isEmptyState is derived from the same list in the same update, so an empty
                    // list switches to the empty state without a second state change.
                    vm.state.update { currentState ->
                        currentState.copy(characters = characters, isEmptyState = characters.isEmpty())
                    }

                    // Posted only after the state has been updated.
                    EventBus.getDefault().post(RefreshLansaLixSummary())
                }

                1 -> {
                    val latestData = argument as State<*>

                    // Gives true only when argument is a Data whose a is not greater than target's
                    // a, so any other State gives false; because && short-circuits, target is cast
                    // only after that check passes. Example: a of 3 against 5 gives true, 6
                    // against 5 gives false.
                    return (latestData is Data<*> && latestData.a <= (target as Data<*>).a)
                }

                2 -> {
                    // Maps each summary one to one, so the result keeps the input's size and
                    // order; the five label strings are read from the mapper's context inside the
                    // loop, once per item.
                    return (input as List<BookCharacterDetailsSummary>).map {
                        val context = (target as BookCharacterUiMapper).context
                        val main = context.getString(R.string.character_main)
                        val secondary = context.getString(R.string.character_secondary)
                        val male = context.getString(R.string.male)
                        val female = context.getString(R.string.female)
                        val other = context.getString(R.string.other)

                        // Only the exact values "Male" and "Female" pick their own label, and
                        // anything else, including another case or an empty string, gets the other
                        // label; a blank description becomes empty, any other is wrapped in double
                        // quotes, e.g. Brave knight becomes "Brave knight".
                        BookCharacterDetailsSummaryUi(
                            bookId = it.bookId,
                            characterId = it.localId,
                            name = it.name,
                            isMain = it.isMain,
                            type = if (it.isMain) {
                                // type fills the same character_type format with the main or the
                                // secondary label, chosen by isMain.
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


                11 -> {
                    val bookModel = target as BookModel
                    val bookList = (input as BookRepository).books
                    val index = bookList.indexOfFirst { it.localId == bookModel.localId }

                    // Replaces the first book with the same localId, or appends when none matches
                    // and index is -1, so the list gains no second entry for an id it already
                    // holds.
                    if (index < 0) bookList.add(bookModel) else bookList[index] = bookModel

                    (input as BookRepository).notifyBookUpdated(bookModel)

                    // Returns the Job of BookFinishHandler launched in the repository's own scope
                    // after the list and the notification are updated; launch does not suspend
                    // this call, so a caller that needs the handler finished must join the Job.
                    return (input as BookRepository).coroutineScope.launch(
                        block = BookFinishHandler(input as BookRepository, bookModel, null)
                    )
                }

                12 -> {
                    val scope = argument as CoroutineScope
                    val presenter = target as ObraVelPresenter
                    val updatedGoal = presenter.goal

                    // Nothing is launched when the presenter holds no goal.
                    if (updatedGoal != null) {
                        val goalRepository = presenter.goalRepository

                        // The sync runs in the goal repository's scope while the UI update runs in
                        // the caller's scope on uiContext, so cancelling the caller's scope stops
                        // only the UI update.
                        goalRepository.coroutineScope.launch(block = GoalSyncAction(updatedGoal, goalRepository, null))
                        scope.launch(presenter.uiContext, block = ObraVelUpdateLambda(presenter, updatedGoal, null, 1))
                    }
                }

                14 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as BookshelfFragment

                    // Five independent collectors, kinds 0 to 4, are children of the given scope
                    // and all end when it is cancelled.
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 0))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 1))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 2))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 3))
                    scope.launch(block = BookshelfFlowCollector2(fragment, null, 4))
                }

                15 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as TbrWheelDialogFragment

                    // Both refresh tasks, kinds 0 and 1, run at the same time in the given scope.
                    scope.launch(block = TbrWheelRefreshTask(fragment, null, 0))
                    scope.launch(block = TbrWheelRefreshTask(fragment, null, 1))
                }

                16 -> {
                    val binding = input as EnterEmailDialogBinding
                    val self = target as EnterEmailDialog

                    binding.closeView.setOnClickListener(ClickDispatcher(self, 8))

                    // A saved email is prefilled only when it is neither null nor blank; otherwise
                    // the field keeps its current text.
                    val savedEmail = FetchSavedEmailUseCase.getSavedEmail()

                    if (!savedEmail.isNullOrBlank()) {
                        binding.emailInput.setText(savedEmail)
                    }

                    binding.submitButton.setOnClickListener(ClickAction(28, binding, self))
                }

                18 -> {
                    val remoteConfigManager = input as RemoteConfigManager

                    // When l is false no call is made and the result is null; when it is true the
                    // result of g.a for the given topic is returned.
                    return if (remoteConfigManager.l) {
                        val remoteConfigSyncTopic = target as RemoteConfigTopic

                        remoteConfigManager.g.a(remoteConfigSyncTopic)
                    } else {
                        null
                    }
                }

                20 -> {
                    val repo = input as FileGoodreadsImportPreviewRepository

                    // The directory counts as ready if it already is one or mkdirs creates it;
                    // mkdirs is called only when it is not a directory yet.
                    val ready = repo.snapshotDir.let { dir ->
                        dir.isDirectory || dir.mkdirs()
                    }

                    if (!ready) {
                        throw IllegalStateException("Cannot create imported cover snapshot directory")
                    }

                    // A fresh random UUID goes on a copy, so the target preview is left unchanged
                    // and the returned object names the file it was written to.
                    val stored = (target as GoodreadsImportPreview).copy(
                        snapshotId = UUID.randomUUID().toString()
                    )

                    // requireNotNull cannot fail here, since snapshotId was just set.
                    val snapshotFile = repo.snapshotFile(requireNotNull(stored.snapshotId))
                    // The stream is closed out by finishWrite on success or failWrite on any
                    // exception, which is then rethrown so the caller sees the failure and gets no
                    // snapshot.
                    val stream = snapshotFile.startWrite()

                    try {
                        val writer = OutputStreamWriter(stream, Charsets.UTF_8)
                        repo.gson.toJson(stored, GoodreadsImportPreview::class.java, writer)

                        // OutputStreamWriter buffers encoded text, so it is flushed before
                        // finishWrite; without it the tail of the JSON could be missing from the
                        // file.
                        writer.flush()

                        snapshotFile.finishWrite(stream)
                    } catch (error: Exception) {
                        snapshotFile.failWrite(stream)

                        throw error
                    }

                    return stored
                }

                // Starts the fragment's camera launcher with target as its Uri input.
                22 -> {
                    (input as ReadingSessionDialogFragment).cameraLauncher.launch(target as Uri)
                }
                
                25 -> {
                    val repository = target as StoreRepositoryImpl

                    try {
                        // Without a logged-in Parse user the sync stops at once, with one log line
                        // and no refresh event.
                        val parseUser = ParseUser.getCurrentUser() ?: run {
                            FirebaseCrashlytics.getInstance().log("syncThemes: skipped, no Parse user logged in")

                            return Unit
                        }

                        // copyFromRealm gives unmanaged copies, so the themes stay readable after
                        // use has closed the Realm instance.
                        val localThemes = Realm.getDefaultInstance().use { realm ->
                            realm.copyFromRealm(realm.where(StoreThemeModel::class.java).findAll())
                        }

                        // Themes come from the network only and are kept when their ACL grants
                        // read access to the current user; a null ACL drops a theme, and any fetch
                        // error gives an empty list.
                        val remoteThemes = try {
                            val query = ParseQuery.getQuery(StoreThemeParse::class.java)
                            query.fromNetwork()
                            val allParse = query.find()
                            allParse.filter { it.acl?.getReadAccess(parseUser) == true }
                        } catch (e: Exception) { emptyList() }

                        // Update local Realm from cloud data
                        remoteThemes.forEach { parse ->
                            try {
                                // A theme that fails to save is logged and recorded, and the loop
                                // goes on with the next one.
                                StoreRepositoryImpl.saveThemeLocally(repository, parse)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().log("Failed to sync theme: ${parse.localId}")
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }

                        // Upload any local themes missing from cloud
                        val unlockedThemes = localThemes.filter { it.unlocked }
                        // Only unlocked local themes whose id matches no remote localId are
                        // uploaded, so after a fetch error, when the remote list is empty, every
                        // unlocked theme counts as missing and is uploaded.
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

                        // Posted only once both loops have finished.
                        EventBus.getDefault().post(RefreshThemes())
                    } catch (throwable: Throwable) {
                        // Any other throwable, such as one opening Realm, is recorded and
                        // swallowed, so the case still returns Unit and posts no refresh.
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    }
                }

                // Cases 26 and 27 pass target straight to the repository of their use case, saving
                // or updating that model.
                26 -> {
                    (input as UpdateUserDataCollectionUseCase).repository
                        .save(target as UserDataCollectionModel)
                }

                27 -> {
                    (input as UpdateUserPreferencesUseCase).repository
                        .update(target as UserPreferences)
                }

                4 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as BookListFragment

                    // Both collectors, kinds 0 and 1, are children of the given scope and run at
                    // the same time.
                    scope.launch(block = BookListFlowCollector(fragment, 0))
                    scope.launch(block = BookListFlowCollector(fragment, 1))
                }

                8 -> {
                    val scope = argument as CoroutineScope
                    val fragment = target as AddSessionDialogFragment

                    // Each collect call runs in its own coroutine, so the two streams are gathered
                    // at the same time rather than one after the other.
                    scope.launch { AddSessionCollector(fragment, 1).collect() }
                    scope.launch { AddSessionCollector(fragment, 2).collect() }
                }

                28 -> {
                    val scope = argument as CoroutineScope
                    val dialog = target as BaseProDialog

                    // The list from getAnimatedImages is cast to ImageView items, and each one
                    // starts its animation in the given scope.
                    for (img in dialog.getAnimatedImages() as List<ImageView>) {
                        img.startImageAnimation(scope)
                    }
                }

                else -> {
                    val scope = argument as CoroutineScope
                    val dialog = target as LongProDialogFragment
                    val binding = dialog.viewBinding as LongProDialogBinding

                    // The five feature icons of the long dialog's binding are animated in order,
                    // all in the given scope.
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
            // Reached by every case that did not return earlier.
            return Unit
        }
}
