package app.coroutines

import android.net.Uri
import android.view.View
import androidx.camera.camera2.pipe.core.Token
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.RippleNode
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.Data
import androidx.datastore.core.SimpleActor
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.room3.RoomConnectionManager
import androidx.room3.TransactionScope
import androidx.room3.TriggerBasedInvalidationTracker
import androidx.room3.d
import androidx.sqlite.SQLiteConnection
import characters.CharacterActionListener
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.animateTwinkle
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.bookshelf.data.local.entity.LibraryViewPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfPreferencesEntity
import com.velrefen.draletra.bookshelf.data.local.entity.TbrSpinEntity
import com.velrefen.draletra.bookshelf.data.repository.ShelfEditSessionRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.data.widget.BeldeZaRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.databinding.GetProStarsBinding
import com.velrefen.draletra.databinding.TwinklesLayoutBinding
import com.velrefen.draletra.helpers.workers.FetchUserInfoWorker
import com.velrefen.draletra.library.data.LibraryViewPreferencesRepositoryImpl
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.mainActivity.usecase.SaveDefaultGenresUseCase
import com.velrefen.draletra.ui.ratings.models.BookRatingsModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import genres.GenreTaskLambda
import interaction.InteractionListCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.g
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ratings.RatingsTaskLambda
import ripple.RippleAlphaState
import ripple.RippleInteractionCollector
import shelfsession.ShelfSessionTaskLambda
import startup.StartupJobLambda
import startup.StartupTaskLambda
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Coroutine bodies of several repositories, view models and library components; [taskId] selects the body.
 */
class AppTaskLambda private constructor(
    private val taskId: kotlin.Int,
    private var label: kotlin.Int,
    private var capturedValue: kotlin.Any?,
    private val argument: kotlin.Any?
) : suspend (kotlin.Any?) -> kotlin.Any? {

    /**
     * Runs the shelf widget body with a caller-supplied label.
     */
    constructor(label: kotlin.Int, repository: BeldeZaRepositoryImpl, key: ShelfCollectionKey) :
        this(26, label, repository, key)

    /**
     * Runs the lifecycle body, which launches the block on the main thread.
     */
    constructor(scope: LifecycleCoroutineScope, block: suspend CoroutineScope.() -> Unit) :
        this(11, 0, scope, block)

    constructor(capturedValue: kotlin.Any?, argument: kotlin.Any?, taskId: kotlin.Int) :
        this(taskId, 0, capturedValue, argument)

    /**
     * Nothing is captured here. Only the argument is kept.
     */
    constructor(argument: kotlin.Any?, taskId: kotlin.Int) : this(taskId, 0, null, argument)

    /**
     * The block receives the value read from the data holder.
     */
    constructor(block: suspend (kotlin.Any?) -> kotlin.Any?, data: Data<*>) : this(15, 0, block, data)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(parameter: kotlin.Any?): kotlin.Any? {
        // taskId is fixed at construction. Values 0 to 28 select their own body, and any other
        // value runs the photo-copy branch.
        when (taskId) {
            0 -> {
                val block = argument as suspend (Token) -> kotlin.Any?
                return block(parameter as Token)
            }
            1 -> {
                val node = argument as RippleNode
                val scope = parameter as CoroutineScope
                node.o.interactions.collect(RippleInteractionCollector(0, node, scope))
                return Unit
            }
            2 -> {
                val state = capturedValue as RippleAlphaState
                state.alphaAnimatable.animateTo(0f, argument as AnimationSpec<Float>)
                return Unit
            }
            3 -> {
                val repository = capturedValue as ShelfEditSessionRepositoryImpl
                val keyString = repository.entityMapper.toKeyString(argument as ShelfCollectionKey)
                val entity = repository.shelfStateDao.findSessionByCollectionKey(keyString)
                // Returns null when no session is stored for the key.
                return entity?.let { repository.entityMapper.toDomain(it) }
            }
            4 -> {
                val repository = capturedValue as ShelfEditSessionRepositoryImpl
                val entity = repository.shelfStateDao.findSessionById(argument as String)
                return entity?.let { repository.entityMapper.toDomain(it) }
            }
            5 -> {
                val session = argument as ShelfEditSession
                val repository = capturedValue as ShelfEditSessionRepositoryImpl
                val entity = repository.entityMapper.toEntity(session)
                // The session is mapped to an entity before the transaction opens. The transaction
                // body receives both the entity and the domain object.
                return repository.database.d(ShelfSessionTaskLambda(repository, entity, session, null))
            }
            6 -> {
                val repository = capturedValue as ShelfPreferencesRepositoryImpl
                return repository.shelfStateDao.upsertShelfPreferences(argument as ShelfPreferencesEntity)
            }
            7 -> {
                val repository = argument as ShelfPreferencesRepositoryImpl
                val collector = parameter as FlowCollector<kotlin.Any?>
                val entity = repository.buildPreferencesEntity()
                // Store the preferences first, then follow every later change.
                repository.database.d(AppTaskLambda(repository, entity, 6))
                // The write above completes before observation starts, so the first emission
                // already reflects the built entity.
                collector.emitAll(
                    repository.shelfStateDao.observeShelfPreferences().map { repository.toDomain(it) }.g()
                )
                return Unit
            }
            8 -> {
                val repository = capturedValue as TbrWheelRepositoryImpl
                // The stored status is always "CHARGED", whatever status the passed entity had.
                repository.tbrSpinDao.upsert((argument as TbrSpinEntity).copy(status = "CHARGED"))
                return Unit
            }
            9 -> {
                val dao = (capturedValue as TbrWheelRepositoryImpl).tbrSpinDao
                // An unknown id leaves the table unchanged.
                val entity = dao.findById(argument as String) ?: return Unit
                dao.upsert(entity.copy(status = "FINISHED"))
                return Unit
            }
            10 -> {
                val flow = capturedValue as Flow<kotlin.Any?>
                flow.collect(androidx.lifecycle.e_2(argument as ProducerScope<kotlin.Any?>))
                return Unit
            }
            11 -> {
                val lifecycle = (capturedValue as LifecycleCoroutineScope).lifecycle
                val block = argument as suspend CoroutineScope.() -> Unit
                // The block runs on the main thread, without a redispatch when the caller is
                // already there.
                withContext(Dispatchers.Main.immediate, androidx.lifecycle.n(lifecycle, block, null))
                return Unit
            }
            12 -> {
                val viewModel = capturedValue as LansaLixViewModel
                val uiState = viewModel.mutableUiState
                try {
                    val characters = viewModel.fetchLansaLixUseCase.invoke(argument as String)
                    val items = viewModel.characterUiMapper.toUi(characters)
                    for (item in items) {
                        // Listeners are attached before the list is published, so every item shown
                        // can be deleted.
                        item.setDeleteListener(CharacterActionListener(viewModel, 1))
                    }
                    uiState.update { it.copy(characters = items, isEmpty = items.isEmpty(), isError = false) }
                } catch (e: Throwable) {
                    // On failure only the error flag changes. The previous character list and
                    // isEmpty stay as they were.
                    uiState.update { it.copy(isError = true) }
                }
                return Unit
            }
            13 -> {
                val genres = (capturedValue as List<String>).map { BookGenreModel(it, 1) }
                val repository = (argument as SaveDefaultGenresUseCase).bookRepository
                withContext(repository.ioDispatcher, GenreTaskLambda(genres, null))
                return Unit
            }
            14 -> {
                val source = capturedValue as InteractionSource
                source.interactions.collect(InteractionListCollector(argument as SnapshotStateList<Interaction>))
                return Unit
            }
            15 -> {
                val block = capturedValue as suspend (kotlin.Any?) -> kotlin.Any?
                return block((argument as Data<*>).b)
            }
            16 -> {
                val actor = argument as SimpleActor<kotlin.Any?>
                // The do-while consumes one message before its first test, so the count must
                // already be positive when the loop starts.
                check(actor.d.a.get() > 0)
                // Keep consuming queued messages until none remain.
                do {
                    // Checked before each receive, so cancellation stops the loop between messages
                    // rather than after the queue drains.
                    actor.a.coroutineContext.ensureActive()
                    actor.b(actor.c.receive())
                } while (actor.d.a.decrementAndGet() != 0)
                return Unit
            }
            17 -> {
                val tables = capturedValue as Array<String>
                setOf(*tables)
                // This path always throws.
                throw NullPointerException()
            }
            18 -> {
                val manager = capturedValue as RoomConnectionManager
                manager.c(argument as SQLiteConnection)
                return Unit
            }
            19 -> {
                val tracker = argument as TriggerBasedInvalidationTracker
                return tracker.a(parameter as TransactionScope<kotlin.Any?>)
            }
            20 -> {
                val onFinished = argument as () -> Unit
                try {
                    (capturedValue as TriggerBasedInvalidationTracker).b()
                } finally {
                    // Runs whether or not the tracker call throws.
                    onFinished()
                }
                return Unit
            }
            21 -> {
                val app = argument as DraletraApp
                val scope = parameter as CoroutineScope
                // All eight startup jobs run concurrently. Their order in the list is not their
                // order of execution. awaitAll returns only when every job has finished, and it
                // throws if any of them fails.
                listOf(
                    scope.async(block = StartupTaskLambda(app, null, 2)),
                    scope.async(block = StartupJobLambda(app, null, 0)),
                    scope.async(block = StartupJobLambda(app, null, 1)),
                    scope.async(block = StartupJobLambda(app, null, 2)),
                    scope.async(block = StartupTaskLambda(app, null, 3)),
                    scope.async(block = StartupTaskLambda(app, null, 4)),
                    scope.async(block = StartupJobLambda(app, null, 3)),
                    scope.async(block = StartupJobLambda(app, null, 4))
                ).awaitAll()
                return Unit
            }
            22 -> {
                val binding = argument as TwinklesLayoutBinding
                val scope = parameter as CoroutineScope
                // The first three twinkles start at 1800 ms and the remaining three at 2150 ms.
                delay(1800L)
                binding.root.visibility = View.VISIBLE
                binding.twinkle3.animateTwinkle(scope)
                binding.twinkle3.visibility = View.VISIBLE
                binding.twinkle5.animateTwinkle(scope)
                binding.twinkle5.visibility = View.VISIBLE
                binding.twinkle4.animateTwinkle(scope)
                binding.twinkle4.visibility = View.VISIBLE
                delay(350L)
                binding.twinkle2.animateTwinkle(scope)
                binding.twinkle2.visibility = View.VISIBLE
                binding.twinkle1.animateTwinkle(scope)
                binding.twinkle1.visibility = View.VISIBLE
                binding.twinkle6.animateTwinkle(scope)
                binding.twinkle6.visibility = View.VISIBLE
                return Unit
            }
            23 -> {
                val binding = argument as GetProStarsBinding
                val scope = parameter as CoroutineScope
                // Stars 2 and 3 appear at 500 ms, stars 1 and 4 at 850 ms.
                delay(500L)
                binding.root.show()
                binding.star2.animateTwinkle(scope)
                binding.star2.show()
                binding.star3.animateTwinkle(scope)
                binding.star3.show()
                delay(350L)
                binding.star1.animateTwinkle(scope)
                binding.star1.show()
                binding.star4.animateTwinkle(scope)
                binding.star4.show()
                return Unit
            }
            24 -> {
                val worker = argument as FetchUserInfoWorker
                val scope = parameter as CoroutineScope
                // Refresh once a minute while the scope is active.
                while (scope.isActive) {
                    // The delay comes first, so the first fetch happens one minute after start,
                    // not immediately.
                    delay(TimeUnit.MINUTES.toMillis(1L))
                    worker.userRepository.fetchUserInfo()
                }
                return Unit
            }
            25 -> {
                val useCase = capturedValue as FetchRatingsForBookUseCase
                val bookId = argument as String
                val bookRepository = useCase.bookRepository
                val ratings = withContext(bookRepository.ioDispatcher, RatingsTaskLambda(bookId, null, 3)) as Iterable<RatingModel>
                val sorted = ratings.sortedBy { it.ratingType }
                // One empty rating per type; fetched ratings of the same type take precedence.
                val defaults = RatingType.values().map { type ->
                    RatingModel("$bookId/${type.ordinal}", bookId, type.ordinal)
                }
                // distinctBy keeps the first rating seen per type, and fetched ratings come before
                // the defaults, so a fetched rating replaces its type's empty default. For
                // example, with types 0, 1 and 2 and one fetched rating of type 1, the result
                // holds the defaults for 0 and 2 and the fetched rating for 1. If two fetched
                // ratings share a type, only the earlier one in sorted order is kept here.
                val merged = (sorted + defaults)
                    .distinctBy { it.ratingType }
                    .sortedWith(compareBy<RatingModel> { it.ratingType }.thenByDescending { it.rating })
                // The first value holds only the fetched ratings, sorted by type. The second
                // always holds exactly one rating per type.
                return BookRatingsModel(sorted, merged)
            }
            26 -> {
                val `this` = capturedValue as BeldeZaRepositoryImpl
                val key = argument as ShelfCollectionKey

                // The label forms part of the preference key, e.g. label 3 writes "collection:3".
                // A label of zero or less throws IllegalArgumentException before anything is
                // written.
                require(label > 0)
                // commit writes synchronously and returns false on failure. check turns that into
                // an IllegalStateException so a lost write is not ignored.
                check(`this`.preferences.edit().putString("collection:$label", `this`.entityMapper.toKeyString(key)).commit())
                return Unit
            }
            27 -> {
                val dao = (capturedValue as LibraryViewPreferencesRepositoryImpl).shelfStateDao
                return dao.upsertLibraryViewPreferences(LibraryViewPreferencesEntity(1, (argument as LibraryView).name))
            }
            28 -> {
                val repository = argument as LibraryViewPreferencesRepositoryImpl
                val dao = repository.shelfStateDao
                val collector = parameter as FlowCollector<kotlin.Any?>
                // Store a default view when none has been saved yet.
                if (dao.getLibraryViewPreferences() == null) {
                    val view = withContext(repository.dispatcher, TaskLambda(repository, null, 8)) as LibraryView
                    repository.database.d(AppTaskLambda(repository, view, 27))
                }
                // emitAll does not return while the observed flow stays open. Every later change
                // to the stored view is emitted.
                collector.emitAll(
                    dao.observeLibraryViewPreferences().map { LibraryView.valueOf(it.viewName) }.g()
                )
                return Unit
            }
            else -> {
                val processor = capturedValue as SpinePhotoProcessor
                val file = withContext(processor.ioDispatcher, androidx.lifecycle.d(processor, null, 6)) as File
                // Any failure after the file is created deletes the partial file and rethrows.
                // This includes a null stream from the resolver.
                try {
                    val input = processor.context.contentResolver.openInputStream(argument as Uri)
                        ?: throw IOException("Cannot open the selected photo")
                    // Both streams are closed by use, even when the copy throws.
                    input.use { stream ->
                        FileOutputStream(file).use { output -> stream.copyTo(output) }
                    }
                    return file
                } catch (e: Exception) {
                    file.delete()
                    throw e
                }
            }
        }
    }
}
